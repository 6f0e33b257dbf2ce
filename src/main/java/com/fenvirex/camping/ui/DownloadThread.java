package com.fenvirex.camping.ui;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Background thread that streams the activity's url into filePath, updating the activity's
 * downloaded, totalLength and usingLocalFile fields as it goes.
 */
final class DownloadThread extends Thread {
    final VideoInfoActivity activity;

    DownloadThread(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Tries again after a failed download, until one completes or the activity is destroyed
        while (true) {
            // The flag is checked only between whole download attempts, so an attempt already
            // running continues until its stream ends or fails.
            if (this.activity.destroyed) {
                break;
            }
            BufferedOutputStream outputStream = null;
            BufferedInputStream inputStream = null;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                // Each attempt writes the file from its start, so it counts its bytes from 0.
                this.activity.downloaded = 0;
                HttpResponse response = client.execute(new HttpGet(this.activity.url));
                // The entity reports -1 when the server sends no content length.
                this.activity.totalLength = response.getEntity().getContentLength();
                InputStream content = null;
                if (response.getStatusLine().getStatusCode() == 200)
                    content = response.getEntity().getContent();
                this.activity.tempFile = new File(this.activity.filePath);
                if (!this.activity.tempFile.getParentFile().exists()) {
                    this.activity.tempFile.getParentFile().mkdirs();
                    this.activity.tempFile.createNewFile();
                }
                inputStream = new BufferedInputStream(content);
                outputStream = new BufferedOutputStream(new FileOutputStream(this.activity.filePath));
                byte[] buffer = new byte[1024];
                // Adds the bytes already counted to this response's length; nothing is counted yet
                // at this point, so the total is the announced length.
                this.activity.totalLength += this.activity.downloaded;
                // Starts the once-per-second progress ticks handled by controlHandler.
                this.activity.controlHandler.sendEmptyMessageDelayed(0, 1000L);
                while (true) {
                    int count = inputStream.read(buffer);
                    if (count == -1) {
                        // The local file is used for playback only when the byte count equals this
                        // response's announced length.
                        if (this.activity.downloaded == response.getEntity().getContentLength()) {
                            this.activity.usingLocalFile = true;
                            this.activity.onDownloadFinished();
                        }
                        System.out.println("文件保存成功！");
                        return;
                    }
                    outputStream.write(buffer, 0, count);
                    this.activity.downloaded += count;
                    outputStream.flush();
                    // Every chunk marks the local file as not yet usable, so progress shows a
                    // computed percentage.
                    this.activity.usingLocalFile = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                System.out.println("文件保存失败！");
            } finally {
                // Both streams and the attempt's client are closed whether the attempt ended normally
                // or by an exception.
                VideoInfoActivity.closeAll(outputStream, inputStream);
                client.getConnectionManager().shutdown();
            }
        }
    }
}
