/*
 * Updates VideoInfoActivity from messages. 1 attaches the player to the surface view and starts
 * playback, 118 and 119 hide the loading views and show the video info, and 113 shows a message.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.UiHelper;
import app.model2.TaskRecord;

final class VideoInfoHandler extends Handler {
    final VideoInfoActivity owner;

    VideoInfoHandler(VideoInfoActivity videoInfoActivity) {
        this.owner = videoInfoActivity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // The display holder is set before start, so playback output goes to the surface
                // view.
                this.owner.player.setDisplay(this.owner.surfaceView.getHolder());
                this.owner.player.start();
                this.owner.startBar.setVisibility(View.GONE);
                return;
            case 113:
                UiHelper.showToast(this.owner.context, (String) msg.obj);
                return;
            case 118:
                // This is the only difference between 118 and 119: only 118 sets loaded.
                this.owner.loaded = true;
                this.owner.reloadButton.setVisibility(View.GONE);
                this.owner.linearLayout.setBackgroundColor(this.owner.themeColor);
                this.owner.loadBar.setVisibility(View.GONE);
                // bean is replaced with the message's TaskRecord just before showVideoInfo is
                // called.
                this.owner.bean = (TaskRecord) msg.obj;
                this.owner.showVideoInfo();
                return;
            case 119:
                this.owner.reloadButton.setVisibility(View.GONE);
                this.owner.linearLayout.setBackgroundColor(this.owner.themeColor);
                this.owner.loadBar.setVisibility(View.GONE);
                this.owner.bean = (TaskRecord) msg.obj;
                this.owner.showVideoInfo();
                return;
            default:
                return;
        }
    }
}
