/*
 * Handles registration replies: errors restore the register button and toast the message, code 206
 * shows a captcha bitmap, 207 requests one, and 211 reports success and closes the screen with a
 * slide-right animation.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.api.UiHelper;

final class MemberRegisterHandler extends Handler
{
    final MemberRegister activity;

    MemberRegisterHandler(final MemberRegister activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Code 101 restores the button but keeps the current captcha, unlike 210.
            case 101:
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.registerText.setText(this.activity.getString(R.string.Register));
                this.activity.registerText.setEnabled(true);
                UiHelper.showToast(this.activity.context, (String)message.obj);
                break;
            // The payload is passed straight to showCaptcha; a payload of another type makes the
            // cast throw.
            case 206:
                this.activity.showCaptcha((Bitmap)message.obj);
                break;
            case 210:
                // Restores the register button and toasts the payload before the captcha reload
                // below.
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.registerText.setText(this.activity.getString(R.string.Register));
                this.activity.registerText.setEnabled(true);
                UiHelper.showToast(this.activity.context, (String)message.obj);
                // falls through: a new captcha is loaded after a failed registration
            case 207:
                this.activity.loadCaptcha();
                break;
            case 211:
                // Success toasts the register_ok string rather than the payload, then finishes
                // with the transition applied directly after finish.
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.registerText.setText(this.activity.getString(R.string.Register));
                this.activity.registerText.setEnabled(true);
                UiHelper.showToast(this.activity.context, this.activity.getString(R.string.register_ok));
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }
}
