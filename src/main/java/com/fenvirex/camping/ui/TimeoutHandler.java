/*
 * Enforces a ten-second timeout on loading video info, checking once a second. It acts only in
 * online mode, that is when the "DataModel" preference is not "offLine", and only while loaded and
 * timedOut are both false. Once ten or more seconds have passed since startTime, it sets timedOut,
 * shows the reload button and the reload background, and hides the load bar. Otherwise it posts
 * itself again after one second.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;

import app.util.PreferenceStore;

final class TimeoutHandler extends Handler {
    final VideoInfoActivity activity;

    TimeoutHandler(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (!"offLine".equals(PreferenceStore.getInstance(this.activity.context).getString("DataModel",
                new String[]{"onLine"}))) {
            if (this.activity.loaded) {
                return;
            }
            if (!this.activity.timedOut) {
                // Counts whole seconds by integer division, e.g. 9999 ms gives 9 and keeps
                // waiting, while 10000 ms gives 10 and times out.
                if ((System.currentTimeMillis() - this.activity.startTime) / 1000L >= 10L) {
                    this.activity.timedOut = true;
                    this.activity.reloadButton.setVisibility(View.VISIBLE);
                    this.activity.linearLayout.setBackgroundResource(R.drawable.reload);
                    this.activity.loadBar.setVisibility(View.GONE);
                } else {
                    sendEmptyMessageDelayed(0, 1000L);
                }
            }
        }
    }
}
