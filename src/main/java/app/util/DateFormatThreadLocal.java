package app.util;

import java.text.SimpleDateFormat;

/**
 * Gives each thread its own formatter, since SimpleDateFormat is not safe to share.
 */
final class DateFormatThreadLocal extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
