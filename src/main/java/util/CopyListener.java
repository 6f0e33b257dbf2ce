/*
 * Callback that copy code polls with the progress so far and the total, and that returns true to
 * ask for cancellation.
 */
package util;

public interface CopyListener {
    boolean isCancelled(int current, int total);
}
