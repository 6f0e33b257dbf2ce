/*
 * Gives each thread its own SimpleDateFormat built from a fixed pattern, because SimpleDateFormat
 * keeps mutable state while it formats.
 */
package app.util;

import java.text.SimpleDateFormat;

final class AltDateFormatThreadLocal extends ThreadLocal{

    @Override
    protected Object initialValue() {
        return new SimpleDateFormat("MM\u93c8\u5749d\u93c3\ue67fyyy\u9a9e\ufffd");
    }
}
