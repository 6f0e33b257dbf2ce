/*
 * Hands a tap on the member tab to MainActivity.switchFragment with the tapped view, like the
 * other tab listeners.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class MemberTabClickListener implements View.OnClickListener
{
    final MainActivity activity;

    MemberTabClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.switchFragment(view);
    }
}
