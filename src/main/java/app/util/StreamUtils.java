/*
 * Tees one input stream into two outputs through an 8 KB buffer.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

	/**
	 * Copies the stream to its end into both outputs; the streams are left open.
	 */
	public static void copy(InputStream in, OutputStream out, OutputStream out2) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			// Only count bytes are written, since a read may fill the buffer only partly; -1 marks
			// the end.
			out.write(buffer, 0, count);
			out2.write(buffer, 0, count);
		}
	}
}
