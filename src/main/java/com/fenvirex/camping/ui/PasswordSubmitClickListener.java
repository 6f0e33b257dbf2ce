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
        String userPassword = activity.userPasswordEdit.getText().toString();
        String password = activity.passwordEdit.getText().toString();
        String authToken = activity.esPasswordEdit.getText().toString();

        if (!AppUtils.isBlank(userPassword) && !AppUtils.isBlank(password) && !AppUtils.isBlank(authToken)
                && userPassword.length() > 5) {
            if (!password.equals(authToken)) {
                activity.tipText.setText(activity.getString(R.string.discord));
            } else {
                activity.tipText.setText("");
                activity.changeText.setEnabled(false);
                activity.changeText.setText("");
                activity.progressBar.setVisibility(0);
                ApiRequests.postChangePassword(activity.passwordHandler, activity.context,
                        "editPassword", AppUtils.md5(userPassword),
                        AppUtils.md5(authToken));
            }
        } else {
            activity.tipText.setText(activity.getString(R.string.input_null));
        }
    }
}
