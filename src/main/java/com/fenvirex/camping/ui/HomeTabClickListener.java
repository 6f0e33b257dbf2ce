/*
 * Hands a tap on the home tab to MainActivity.switchFragment with the tapped view, so one method
 * serves every tab.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class HomeTabClickListener implements View.OnClickListener
{
    final MainActivity activity;

    HomeTabClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.switchFragment(view);
    }
}
