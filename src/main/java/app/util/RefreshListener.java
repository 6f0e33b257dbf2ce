/*
 * Callback that RefreshRegistry invokes on a separate RefreshThread for each event passed to
 * notifyListeners.
 */
package app.util;

public interface RefreshListener {

    void onRefresh(RefreshEvent event);

}
