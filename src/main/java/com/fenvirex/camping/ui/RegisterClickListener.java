/*
 * Submits the MemberRegister form: after validateForm passes and the passwords match, it locks the
 * register button and posts a register request whose reply goes to captchaHandler.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;
import app.api.ApiRequests;
import app.api.UiHelper;
import app.util.AppUtils;

final class RegisterClickListener implements View.OnClickListener {
	final MemberRegister register;

    RegisterClickListener(MemberRegister self) {
        register = self;
    }

    @Override
    public final void onClick(View v) {
        String userName = register.usernameEdit.getText().toString();
        String userPassword = register.passwordEdit.getText().toString();
        String confirmPassword = register.esPasswordEdit.getText().toString();
        String email = register.emailEdit.getText().toString();
        String captcha = register.esNumberEdit.getText().toString();

        // Stops here when validateForm rejects any of the five values.
        if (!register.validateForm(userName, userPassword, confirmPassword, email, captcha)) {
            return;
        }

        if (!userPassword.equals(confirmPassword)) {
            UiHelper.showToast(register.context, register.getString(R.string.psw_not_equal_));
            return;
        }

        // Blanking and disabling the button prevents a second submit while the request runs.
        register.progressBar.setVisibility(View.VISIBLE);
        register.registerText.setText("");
        register.registerText.setEnabled(false);
        // The password goes as its MD5 hash; the confirmation is only compared and never sent.
        ApiRequests.postRegisterWithEmail(register.captchaHandler, register.context,
                "register",
                userName,
                AppUtils.md5(userPassword),
                email,
                captcha);
    }
}
