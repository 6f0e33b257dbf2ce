/*
 * Passes camera preview frames to a ZBar decode. While the current ScanDecodeTask is idle, it
 * wraps the frame in a Y800 image cropped to the finder view's frame scaled to the preview width
 * and starts a new task on it. Frames that arrive while a decode is running are dropped.
 */
package com.fenvirex.camping.ui;

import android.graphics.Rect;
import android.hardware.Camera;

import com.fenvirex.camping.view.FinderView;

import net.sourceforge.zbar.Image;

final class ScanPreviewCallback implements Camera.PreviewCallback {
    final CodeScanActivity activity;

    ScanPreviewCallback(CodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (this.activity.task.isIdle()) {
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            Image imageLuminance = new Image(previewSize.width, previewSize.height, "Y800");
            FinderView finderView = this.activity.finderView;
            Rect dr = finderView.getScaledFrame(previewSize.width);
            // The crop is passed as top, left, bottom minus top and right minus left; e.g. top
            // 200, left 100, bottom 600, right 500 gives 200, 100, 400, 400.
            imageLuminance.setCrop(dr.top, dr.left, dr.bottom - dr.top, dr.right - dr.left);
            imageLuminance.setData(data);
            // The task is replaced before execute, so the next frame checks isIdle on this new,
            // busy task.
            activity.task = new ScanDecodeTask(activity);
            this.activity.task.execute(new Image[]{imageLuminance});
        }
    }
}
