package com.fenvirex.camping.ui;

import android.view.View;

final class MainTabClickListenerThree implements View.OnClickListener
{
    final MainActivity activity;

    MainTabClickListenerThree(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.switchFragment(view);
    }
}
