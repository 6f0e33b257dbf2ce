/*
 * Updates VideoInfoActivity's status text about once a second. The text shows the cached
 * percentage taken from the download counters and the playback time as hours, minutes and seconds.
 * AppUtils.pickLocalized chooses between the Chinese and the English format. Each run posts
 * message 0 to controlHandler one second later until stopped is set, and re-shows the play button
 * while the player is not playing.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.AppUtils;

final class ProgressHandler extends Handler {
    final VideoInfoActivity activity;

    ProgressHandler(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!this.activity.stopped) {
            // With usingLocalFile true the whole file counts as cached, so 100 is shown.
            double percent = 100.0D;
            if (!this.activity.usingLocalFile) {
                // The division is done in double, e.g. 512000 of 2048000 bytes gives 25.00; a
                // totalLength of 0 prints Infinity or NaN instead of throwing.
                percent = 100.0D * this.activity.downloaded / this.activity.totalLength * 1.0D;
            }
            String str = String.format(AppUtils.pickLocalized(this.activity.context, "已缓存:[%.2f%%]", "cache:[%.2f%%]"),
                    Double.valueOf(percent));
            if (activity.player != null) {
                if (activity.player.isPlaying()) {
                    activity.playPosition = activity.player.getCurrentPosition();
                } else {
                    // The shown time falls back to zero whenever playback is paused or stopped.
                    activity.playPosition = 0L;
                }
                activity.player.getDuration();
            }
            // Example: playPosition 3725000 ms gives 3725 s, that is 1 hour, 2 minutes, 5 seconds,
            // shown as 01:02:05.
            long playTimeInSeconds = activity.playPosition / 1000L;
            long hours = playTimeInSeconds / 3600L;
            long minutes = playTimeInSeconds / 60L % 60L;
            long seconds = playTimeInSeconds % 60L;

            str = str
                    + String.format(AppUtils.pickLocalized(this.activity.context, " 正在播放: %02d:%02d:%02d", " playing: %02d:%02d:%02d"),
                    new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)});
            this.activity.cacheText.setText(str);
            if (this.activity.player != null && !this.activity.player.isPlaying()) {
                this.activity.playButton.setEnabled(true);
                this.activity.playButton.setVisibility(View.VISIBLE);
            }
            // The repost happens only inside the stopped check, so setting stopped ends the cycle.
            this.activity.controlHandler.sendEmptyMessageDelayed(0, 1000L);
        }
        super.handleMessage(message);
    }
}
