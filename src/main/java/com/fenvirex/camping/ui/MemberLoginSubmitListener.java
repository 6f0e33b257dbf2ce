/*
 * Sends a login request: the button is blanked and disabled with the progress bar shown, and the
 * reply handling restores it when a reply arrives.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;
import app.api.ApiRequests;
import app.util.AppUtils;

final class MemberLoginSubmitListener implements View.OnClickListener
{
    final MemberLogin activity;

    MemberLoginSubmitListener(final MemberLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.loginButton.setEnabled(false);
        this.activity.loginButton.setText("");
        final String userName = this.activity.usernameEdit.getText().toString();
        final String password = this.activity.passwordEdit.getText().toString();
        final String captcha = this.activity.captchaEdit.getText().toString();
        // A blank username or password sends nothing and restores the button at once with an
        // inline message.
        if (!AppUtils.isBlank(userName) && !AppUtils.isBlank(password)) {
            // The password goes out as its md5 hash and the captcha as typed, which may be empty
            // before one is requested.
            ApiRequests.postLogin(this.activity.handler, this.activity.context, "login", userName, AppUtils.md5(password), captcha);
        }
        else {
            this.activity.loginButton.setText(this.activity.getString(R.string.login));
            this.activity.loginButton.setEnabled(true);
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.messageText.setVisibility(View.VISIBLE);
            this.activity.messageText.setText(this.activity.context.getString(R.string.name_password_empty));
        }
    }
}
