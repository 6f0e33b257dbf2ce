/*
 * Closes the video detail screen when its back view is tapped, and slides it out to the right.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class VideoBackClickListener implements View.OnClickListener {
    /**
     * The screen to close, set once by the constructor.
     */
    final VideoInfoActivity activity;

    VideoBackClickListener(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The right-slide transition is applied by calling overridePendingTransition right after
        // finish.
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
