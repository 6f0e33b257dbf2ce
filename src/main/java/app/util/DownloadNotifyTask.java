/*
 * Runnable that downloads a URL into a file with ImageCache.downloadTo and then posts code 220 to
 * a Handler, whether or not the download worked, since downloadTo reports no outcome.
 * ImageCache.preloadNotifying starts one on its own thread for each missing file.
 */
package app.util;

import android.os.Handler;

import java.io.File;

import app.api.UiHelper;

//带有通知的下载文件任务
final class  DownloadNotifyTask implements Runnable {

    final ImageCache cache;
    private final File target;
    private final String url;
    private final Handler handler;

    DownloadNotifyTask(ImageCache cache, File target, String url, Handler handler) {
        this.cache = cache;
        this.target = target;
        this.url = url;
        this.handler = handler;
    }

    public void run() {
        cache.downloadTo(target, url);
        UiHelper.sendMessage(handler, 220, null);
    }

}
