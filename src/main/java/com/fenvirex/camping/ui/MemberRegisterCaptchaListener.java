/*
 * Asks for a fresh captcha under the tag captchRefresh when tapped; the reply goes to
 * activity.captchaHandler.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.ApiRequests;

final class MemberRegisterCaptchaListener implements View.OnClickListener
{
    final MemberRegister activity;

    MemberRegisterCaptchaListener(final MemberRegister activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        ApiRequests.fetchSimple(this.activity.captchaHandler, this.activity.context, "captchRefresh");
    }
}
