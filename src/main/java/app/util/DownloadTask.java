/*
 * Runnable that downloads a URL into a file with ImageCache.downloadTo and tells no one;
 * ImageCache.preload runs one on a new thread for each missing layout image.
 */
package app.util;

import java.io.File;

//下载文件任务
final class DownloadTask implements Runnable {

    final ImageCache cache;
    private final File target;
    private final String url;

    DownloadTask(ImageCache cache, File target, String url) {
        this.cache = cache;
        this.target = target;
        this.url = url;
    }

    public void run() {
        cache.downloadTo(target, url);
    }

}
