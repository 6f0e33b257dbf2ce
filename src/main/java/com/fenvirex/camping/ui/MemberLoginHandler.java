/*
 * Handles login replies: errors restore the login button and toast the message, a success marks
 * the app logged in and saves the member, and captcha codes show or reload the captcha image.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import app.api.UiHelper;
import app.model2.MemberInfo;

final class MemberLoginHandler extends Handler
{
    final MemberLogin activity;

    MemberLoginHandler(final MemberLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 101:
                // Restores the button that MemberLoginSubmitListener blanked and disabled.
                this.activity.loginButton.setText(this.activity.getString(R.string.login));
                this.activity.loginButton.setEnabled(true);
                this.activity.progressBar.setVisibility(View.GONE);
                UiHelper.showToast(this.activity.context, (String)message.obj);
                break;
            case 107:
                this.activity.loginButton.setText(this.activity.getString(R.string.login));
                this.activity.loginButton.setEnabled(true);
                this.activity.progressBar.setVisibility(View.GONE);
                // Unlike 101, code 107 also hides the inline message left from an empty-field
                // check.
                this.activity.messageText.setVisibility(View.GONE);
                UiHelper.showToast(this.activity.context, (String)message.obj);
                // failCount is not reset in this handler, so from the fourth failure on every
                // failed attempt reloads the captcha.
                this.activity.failCount++;
                // after more than three failed attempts a captcha is requested
                if (this.activity.failCount > 3) {
                    this.activity.loadCaptcha();
                }
                break;
            case 108:
                this.activity.loginButton.setText(this.activity.getString(R.string.login));
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.loginButton.setEnabled(true);
                App.loggedIn = true;
                // memberInfo must be set before saveLoginState and handleCallback run.
                this.activity.memberInfo = (MemberInfo)message.obj;
                this.activity.saveLoginState();
                this.activity.handleCallback();
                break;
            case 206:
                // Code 206 carries the captcha Bitmap; 207 asks for a new one.
                this.activity.showCaptcha((Bitmap)message.obj);
                break;
            case 207:
                this.activity.loadCaptcha();
                break;
            default:
                break;
        }
    }
}
