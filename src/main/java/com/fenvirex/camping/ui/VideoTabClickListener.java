/*
 * Hands each click to MainActivity.switchFragment along with the clicked view.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class VideoTabClickListener implements View.OnClickListener
{
    /**
     * Set once in the constructor, and every click is forwarded to it.
     */
    final MainActivity activity;

    VideoTabClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.switchFragment(view);
    }
}
