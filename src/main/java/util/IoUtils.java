package util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    /** Copying stops when the listener refuses to go on and less than 75% is done. */
    private static boolean shouldStopLoading(CopyListener listener, int currentByte, int totalByte) {
        return listener != null && listener.isCancelled(currentByte, totalByte) && currentByte * 100 / totalByte < 75;
    }

    /**
     * Returns true only when the stream reaches its end. Progress is measured against available()
     * read once at the start, which may be less than the full length; a stream that gives 0, such as
     * a network stream, is measured against 500 KB.
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener) throws IOException {
        int available = is.available();
        if (available <= 0) available = 500 * 1024;
        // Copies in 32 KB chunks.
        byte[] buff = new byte[32768];
        int currentByte = 0;
        if (!shouldStopLoading(listener, 0, available)) {
            int count;
            while ((count = is.read(buff, 0, 32768)) != -1) {
                os.write(buff, 0, count);
                currentByte += count;
                if (shouldStopLoading(listener, currentByte, available)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
