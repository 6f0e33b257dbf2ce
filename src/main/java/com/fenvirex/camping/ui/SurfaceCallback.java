/*
 * Resumes video playback when the display surface is created. If the activity holds a saved
 * position above zero, it starts playback, seeks there and resets position to 0, so the restore
 * happens only once. Changing or destroying the surface does nothing.
 */
package com.fenvirex.camping.ui;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoInfoActivity activity;

    SurfaceCallback(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (this.activity.position > 0)
            try {
                // If starting or seeking throws, the exception is swallowed and position keeps its
                // value, so the next surfaceCreated tries the restore again.
                this.activity.startPlayback();
                this.activity.player.seekTo(this.activity.position);
                this.activity.position = 0;
            } catch (Exception exception) {
            }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
