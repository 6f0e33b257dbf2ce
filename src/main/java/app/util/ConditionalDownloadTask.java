/*
 * Runnable that downloads one URL into a file through ImageCache.downloadTo and then posts code
 * 220 to a Handler. It does nothing if the UpdataFlag reports done when it runs.
 * ImageCache.preloadInBackground queues these on an executor, so tasks queued before the flag was
 * set are skipped.
 */
package app.util;

import android.os.Handler;

import com.fenvirex.camping.ui.UpdataFlag;

import java.io.File;

import app.api.UiHelper;

//带有条件的下载文件任务
final class ConditionalDownloadTask implements Runnable {

    final ImageCache cache;
    private final UpdataFlag cancelable;
    private final File target;
    private final String url;
    private final Handler handler;

    ConditionalDownloadTask(ImageCache cache, UpdataFlag cancelable, File target, String url, Handler handler) {
        this.cache = cache;
        this.cancelable = cancelable;
        this.target = target;
        this.url = url;
        this.handler = handler;
    }

    public void run() {
        if (!cancelable.isDone()) {
            cache.downloadTo(target, url);
            // Code 220 is sent even when the download failed, because downloadTo catches its own
            // errors and returns nothing.
            UiHelper.sendMessage(handler, 220, null);
        }
    }

}
