/*
 * Passes each click on its view to VideoInfoActivity.toggleFullScreen.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final VideoInfoActivity activity;

    ControlClickListener(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.toggleFullScreen();
    }
}
