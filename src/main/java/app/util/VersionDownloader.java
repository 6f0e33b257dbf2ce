/*
 * A Thread, started with start(), that streams the APK to disk and reports progress through
 * UiHelper.sendMessage on the given handler. A non-200 response, a network error and a file error
 * all end in 214. When the response code fails the check, 244 is never sent.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.api.UiHelper;
import app.model2.UpdateInfo;

/**
 * Downloads the new version's APK (updateInfo.downloadUrl) to the file VesionImformation installs,
 * imageDir/CAMPING_<versionName>.apk. Reports to the handler: 244 with the size, 212 with the bytes
 * read so far, then 213 when done or 214 when the download failed.
 */
public final class VersionDownloader extends Thread {
	private final Context context;
	private final UpdateInfo updateInfo;
	private final Handler handler;

	public VersionDownloader(Context context, UpdateInfo updateInfo, String version, Handler handler) {
		this.context = context;
		this.updateInfo = updateInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		File file = new File(new ImageCache(context).getImageDirPath() + "/CAMPING_" + updateInfo.versionName + ".apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(updateInfo.downloadUrl).openConnection();
			// The two 10-second limits apply separately: one to connecting and one to each wait
			// for data.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength is -1 when the server sends no length.
			UiHelper.sendMessage(handler, 244, conn.getContentLength());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				// Running byte total, sent after every chunk, e.g. 8192, then 16384, then a last
				// smaller step.
				int done = 0;
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					done += n;
					UiHelper.sendMessage(handler, 212, done);
				}
			} finally {
				// Closed in finally, so a write failure still releases both streams before 214 is
				// sent.
				out.close();
				in.close();
			}
			UiHelper.sendMessage(handler, 213, null);
		} catch (Exception e) {
			e.printStackTrace();
			UiHelper.sendMessage(handler, 214, null);
		}
	}
}
