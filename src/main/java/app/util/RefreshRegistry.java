/*
 * Static registry of RefreshListener objects. notifyListeners starts one RefreshThread per
 * listener index, and each thread looks up its listener only when it runs. The list is a plain
 * ArrayList shared with those threads, so adding or removing listeners during a broadcast changes
 * which listener an index reaches.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public final class RefreshRegistry {

    /**
     * A raw list whose elements RefreshThread casts to RefreshListener.
     */
    protected static List listeners = new ArrayList();

    public static void clearListeners() {
        listeners.clear();
    }

    public static void addListener(RefreshListener listener) {
        // Duplicates are allowed, and a listener added twice is notified twice.
        listeners.add(listener);
    }

    public static void removeListener(RefreshListener listener) {
        // Removes only the first occurrence of the listener.
        listeners.remove(listener);
    }

    // 变化通知事件
    public static void notifyListeners(RefreshEvent event) {
        if (listeners != null) {
            int cnt = listeners.size();
            for (int i = 0; i < cnt; i++) {
                String str = "刷新第" + i + "次";

                // Each listener runs on a new thread, so onRefresh never runs on the caller's
                // thread and the order of delivery between listeners is not fixed.
                new RefreshThread(i, event).start();
            }
        }
    }

}
