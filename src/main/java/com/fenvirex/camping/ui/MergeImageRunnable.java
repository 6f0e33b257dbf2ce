/*
 * Stacks the images at the given paths into one picture and caches it as a PNG. Each usable path
 * is loaded and scaled to the screen. The images are drawn top to bottom into a screen-wide
 * RGB_565 bitmap, which is written once to the cache file "muti_<pid>.png". That file is then
 * posted to the activity's handler with code 250.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import app.api.UiHelper;
import app.util.ColorParser;
import app.util.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class MergeImageRunnable implements Runnable {
    final ShowMutilImageActivity activity;
    private final List items;

    MergeImageRunnable(ShowMutilImageActivity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    public final void run() {
        int drawTop = 0;
        Context context = this.activity.context;
        Handler handler = this.activity.handler;
        int id = this.activity.pid;
        int screenWidth = ColorParser.getScreenWidth(context);
        int screenHeight = ColorParser.getScreenHeight(context);
        List bitmaps = new ArrayList();
        int maxHeight = ColorParser.getScreenHeight(context);
        int curHeight = 0;
        for (int k = 0; k < this.items.size(); k++) {
            String path = (String) this.items.get(k);
            // Empty and "null" paths are skipped.
            if (!"".equals(path) && !"null".equals(path)) {
                Bitmap bitmap = ColorParser.scaleToScreen(ColorParser.loadImage(path), context);
                bitmaps.add(bitmap);
                curHeight += bitmap.getHeight();
                // stop loading once more than four screens of images are collected
                if (curHeight / maxHeight > 4) {
                    break;
                }
            }
        }
        int index = 0;
        int totalHeight = 0;
        // Heights are summed until the same five-screen limit. When the limit is never reached,
        // index returns to 0 and totalHeight holds every image's height.
        while (true) {
            if (index >= bitmaps.size()) {
                index = 0;
                break;
            }
            totalHeight += ((Bitmap) bitmaps.get(index)).getHeight();
            if (totalHeight / screenHeight > 4) {
                break;
            }
            index++;
        }
        // totalHeight sets the canvas height, so every drawn image fits below the previous one.
        Bitmap mergedBitmap = Bitmap.createBitmap(screenWidth, totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mergedBitmap);
        for (int j = 0; j < bitmaps.size(); j++) {
            Bitmap bitmap2 = (Bitmap) bitmaps.get(j);
            if (j > 0) {
                // Each image starts where the previous one ended, e.g. heights 600 and 700 put the
                // third image at 1300.
                drawTop += ((Bitmap) bitmaps.get(j - 1)).getHeight();
            }
            canvas.drawBitmap(bitmap2, 0.0f, (float) drawTop, null);
            // Each source bitmap is recycled as soon as it is drawn, so only the merged bitmap is
            // left.
            if (!bitmap2.isRecycled()) {
                bitmap2.recycle();
                System.gc();
            }
            if (j == index && index > 0) {
                break;
            }
        }
        File fileForCache = new ImageCache(context).fileFor("muti_" + id + ".png");
        // An existing cache file is kept as it is, and the handler still gets that file.
        if (!fileForCache.exists()) {
            try (FileOutputStream out = new FileOutputStream(fileForCache)) {
                mergedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                if (fileForCache != null) {
                    // After a failed write the partial file is removed.
                    fileForCache.delete();
                }
            }
        }
        if (mergedBitmap != null && !mergedBitmap.isRecycled()) {
            mergedBitmap.recycle();
            System.gc();
        }
        // The file object is sent even when writing failed.
        UiHelper.sendMessage(handler, 250, fileForCache);
    }
}
