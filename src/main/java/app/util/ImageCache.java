/*
 * Keeps downloaded images as files in two directories, one for general images and one for layout
 * images, each file named by the URL's hashCode. The preload methods check for an existing file
 * and start a download task for each missing one, either on a new thread or on a given executor.
 * Every task ends in downloadTo, which streams the URL into the target file and a second copy. It
 * then clears the URL from DownErrorDao on success or records it there on failure.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.fenvirex.camping.ui.UpdataFlag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.api.UiHelper;
import app.model2.Option;
import app.store.DownErrorDao;
import util.IoUtils;

public final class ImageCache {

    private File imageDir;
    private File layoutImageDir;
	Context context;

    public ImageCache(Context context) {
		// Both directories sit under StorageDirs.getAppDir() when external storage is mounted, and
		// under the app's cache directory otherwise.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			imageDir = new File(StorageDirs.getAppDir() + "/uil-images");
			layoutImageDir = new File(StorageDirs.getAppDir() + "/layout-images");
		} else {
			imageDir = new File(context.getCacheDir().getAbsolutePath()
					+ "/uil-images");
			layoutImageDir = new File(context.getCacheDir().getAbsolutePath()
					+ "/layout-images");
		}

		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
		if (!layoutImageDir.exists()) {
			layoutImageDir.mkdirs();
		}
		this.context = context;
    }

    public File fileFor(String url) {
        // The name is the decimal hashCode, which can be negative, for example "-123456"; two URLs
        // with equal hash codes share one file.
        String filename = String.valueOf(url.hashCode());
        return new File(imageDir, filename);
    }

	/**
	 * 获取缓存图片文件夹
	 */
	public String getImageDirPath() {
		return imageDir.getAbsolutePath();
	}

	// 下载到文件
	public void downloadTo(File target, String url) {
		// The extra copy is named by the hash of "1" + url in imageDir, so it does not overwrite
		// the file that fileFor(url) gives, unless the two hashes collide.
		File temp = fileFor("1" + url);
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null, tempOut = null;
		try {
			conn = (HttpURLConnection) new URL(url)
					.openConnection();

			// 10-second connect and read timeouts mean a stalled server ends in the catch branch
			// instead of blocking the task indefinitely.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setInstanceFollowRedirects(true);

			in = conn.getInputStream();
			out = new FileOutputStream(target);
			tempOut = new FileOutputStream(temp);
			StreamUtils.copy(in, out, tempOut);
			tempOut.close();
			out.close();
			conn.disconnect();
			// Clearing the URL on success means a retry that works removes the failure recorded by
			// an earlier attempt.
			DownErrorDao.getInstance(context).deleteByUrl(url);
		} catch (Exception e) {
			// Partial files are deleted so that the exists() checks in the preload methods do not
			// treat half a download as cached; the URL is then stored as the label of an Option.
			if (target.exists()) {
				target.delete();
			}
			if (temp.exists()) {
				temp.delete();
			}
			Option item = new Option();
			item.label = url;
			DownErrorDao.getInstance(context).save(item);
			e.printStackTrace();
		} finally {
			// The streams already closed in the try block are closed again here; this covers the
			// exception path, where they were left open.
			IoUtils.closeQuietly(in);
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly(tempOut);
			if (conn != null) conn.disconnect();
		}
	}

	// 启动下载进程
	public void preload(List<String> urls) {
		for (int i = 0; i < urls.size(); i++) {
			String url = urls.get(i);
			// Empty URLs are skipped. A null element passes this test and then throws in
			// layoutFileFor when hashCode is called.
			if (!"".equals(url)) {
				File target = layoutFileFor(url);
				if (!target.exists()) {
					// One raw thread is started per missing URL, with no limit on how many run at
					// once.
					new Thread(new DownloadTask(this, target, url)).start();
				}
			}
		}

	}

    // 启动下载进程
    public void preloadNotifying(List<String> urls, Handler handler) {
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (!"".equals(url)) {
                // Unlike preload, this method writes into imageDir through fileFor.
                File target = fileFor(url);
                if (!target.exists()) {
                    // The Handler gets code 220 only for downloads started here; cached files and
                    // empty URLs produce no message.
                    new Thread(new DownloadNotifyTask(this, target, url,
                            handler)).start();
                }
            }
        }

    }

	// 启动下载进程
	public void preloadInBackground(List<String> urls, Handler handler,
			ExecutorService executor, UpdataFlag cancelable) {
		for (int i = 0; i < urls.size(); i++) {
			String url = urls.get(i);
			if (!"".equals(url)) {
				File target = fileFor(url);
				if (!target.exists()) {
					// Every URL yields one 220 unless the flag is done when its task runs. For
					// example, with one cached, one empty and one missing URL, two 220s arrive at
					// once and the third arrives after the download.
					executor.execute(new ConditionalDownloadTask(this,
							cancelable, target, url, handler));
				} else {
					UiHelper.sendMessage(handler, 220, null);
				}
			} else {
				UiHelper.sendMessage(handler, 220, null);
			}
		}
	}

	/**
	 * Uses the same hash naming as fileFor but inside layoutImageDir, so the same URL can be
	 * cached in both directories.
	 */
	public File layoutFileFor(String url) {
		String filename = String.valueOf(url.hashCode());
		return new File(layoutImageDir, filename);
	}

	/**
	 * 获取缓存图片文件夹
	 */
	public String getLayoutDirPath() {
		return layoutImageDir.getAbsolutePath();
	}

}
