/*
 * Opens RetrievePasswordActivityA over the login screen, which stays open beneath it, with a
 * slide-left animation applied right after startActivity.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

import com.fenvirex.camping.R;

final class MemberLoginForgotPasswordListener implements View.OnClickListener
{
    final MemberLogin activity;

    MemberLoginForgotPasswordListener(final MemberLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.activity.context, RetrievePasswordActivityA.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
