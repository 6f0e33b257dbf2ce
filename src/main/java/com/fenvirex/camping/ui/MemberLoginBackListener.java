/*
 * Closes the login screen with a slide-right animation; overridePendingTransition must follow
 * finish directly to replace the default exit transition.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class MemberLoginBackListener implements View.OnClickListener
{
    final MemberLogin activity;

    MemberLoginBackListener(final MemberLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
