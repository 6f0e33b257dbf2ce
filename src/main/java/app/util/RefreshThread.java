/*
 * Thread that delivers one RefreshEvent to the listener at a given index in RefreshRegistry's
 * list.
 */
package app.util;

final class RefreshThread extends Thread {
    private final int index;
    private final RefreshEvent event;
    private final Object payload;

    RefreshThread(int index,RefreshEvent event) {
        this.index = index;
        this.event=event;
        payload=null;
    }

    public void run() {
        // The index is checked against the size at run time, because the list may have shrunk
        // since notifyListeners counted it; if earlier entries were removed, the index reaches a
        // different listener.
        if(index < RefreshRegistry.listeners.size()){
            ((RefreshListener) RefreshRegistry.listeners.get(index)).onRefresh(event);
        }
    }
}
