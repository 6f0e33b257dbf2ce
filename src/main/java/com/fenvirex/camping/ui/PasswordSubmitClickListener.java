/*
 * Checks the three password fields of NewPasswordActivity and, if they pass, locks the change
 * button and posts an editPassword request whose reply reaches PasswordResultHandler.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;
import app.api.ApiRequests;
import app.util.AppUtils;

final class PasswordSubmitClickListener implements View.OnClickListener {
	final NewPasswordActivity activity;

    PasswordSubmitClickListener(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String oldPassword = activity.userPasswordEdit.getText().toString();
        String password = activity.passwordEdit.getText().toString();
        String confirmPassword = activity.esPasswordEdit.getText().toString();

        // All three fields must be non-blank and the old password at least 6 characters long; a
        // 5-character old password, for example, shows the input_null tip.
        if (!AppUtils.isBlank(oldPassword) && !AppUtils.isBlank(password) && !AppUtils.isBlank(confirmPassword)
                && oldPassword.length() > 5) {
            if (!password.equals(confirmPassword)) {
                activity.tipText.setText(activity.getString(R.string.discord));
            } else {
                activity.tipText.setText("");
                // Disabling and blanking the button blocks a second submit until the result
                // handler restores it.
                activity.changeText.setEnabled(false);
                activity.changeText.setText("");
                activity.progressBar.setVisibility(View.VISIBLE);
                // Both passwords go as MD5 hashes; confirmPassword is sent as the new one, and it
                // equals password at this point.
                ApiRequests.postChangePassword(activity.passwordHandler, activity.context,
                        "editPassword", AppUtils.md5(oldPassword),
                        AppUtils.md5(confirmPassword));
            }
        } else {
            activity.tipText.setText(activity.getString(R.string.input_null));
        }
    }
}
