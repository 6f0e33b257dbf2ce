/*
 * Handles the replies to the change-password request for NewPasswordActivity: it restores the
 * change button's label and enabled state, hides the progress bar and toasts the message string.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.api.UiHelper;

final class PasswordResultHandler extends Handler {
	final NewPasswordActivity activity;

    PasswordResultHandler(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Codes other than 101, 227 and 228 are ignored, so the button stays disabled and the
        // progress bar visible, as the submit listener left them.
        switch (message.what) {
            case 101:
                activity.changeText.setEnabled(true);
                activity.changeText.setText(activity.getString(R.string.Modify_passw));
                activity.progressBar.setVisibility(View.GONE);
                UiHelper.showToast(activity.context, (String) message.obj);
                break;

            case 227:
                activity.changeText.setEnabled(true);
                activity.changeText.setText(activity.getString(R.string.Modify_passw));
                activity.progressBar.setVisibility(View.GONE);
                UiHelper.showToast(activity.context, (String) message.obj);
                break;

            // Does the same as 101 and 227, then also closes the activity.
            case 228:
                activity.changeText.setEnabled(true);
                activity.changeText.setText(activity.getString(R.string.Modify_passw));
                activity.progressBar.setVisibility(View.GONE);
                UiHelper.showToast(activity.context, (String) message.obj);
                activity.finish();
                break;
        }
    }
}
