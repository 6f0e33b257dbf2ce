/*
 * Opens MemberRegister over the login screen with a slide-left animation, which
 * overridePendingTransition applies only when called right after startActivity.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

import com.fenvirex.camping.R;

final class MemberLoginRegisterListener implements View.OnClickListener
{
    final MemberLogin activity;

    MemberLoginRegisterListener(final MemberLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, MemberRegister.class));
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
