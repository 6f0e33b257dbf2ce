/*
 * Writes logs through android.util.Log under the Universal Image Loader tag, gated by the enabled
 * flag. Each public method maps to one priority and passes through println.
 */
package util;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.util.Log;

public final class Logger {

    private static void println(int priority, Throwable exception, String message, Object[] args) {
        if (enabled) {
            // Formatting is skipped when there are no args, so a message containing a percent sign
            // is printed as it is.
            if (args.length > 0) {
                message = String.format(message, args);
            }
            if (exception != null) {
                // logException passes a null message, so the exception's own message is used,
                // followed by the stack trace on a new line.
                if (message == null) {
                    message = exception.getMessage();
                }
                message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(exception));
            }
            Log.println(priority, ImageLoader.TAG, message);
        }
    }

    /**
     * Volatile, so a change made on one thread is seen by logging calls on other threads; false by
     * default.
     */
    private static volatile boolean enabled = false;

    public static void debug(String message, Object... args) {
        println(Log.DEBUG, null, message, args);
    }

    public static void logException(Throwable exception) {
        println(Log.ERROR, exception, null, new Object[0]);
    }

    public static void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

    public static void error(String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }
}
