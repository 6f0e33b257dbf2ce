/*
 * Asks the server for a fresh captcha under the tag captchRefresh whenever the captcha view is
 * tapped; the reply is delivered to the login activity's handler.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.ApiRequests;

final class MemberLoginCaptchaListener implements View.OnClickListener
{
    final MemberLogin activity;

    MemberLoginCaptchaListener(final MemberLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        ApiRequests.fetchSimple(this.activity.handler, this.activity.context, "captchRefresh");
    }
}
