/*
 * Checks the two new-password fields and, if they pass, sends the password for the final retrieval
 * step; results go to the activity's handler.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.ApiRequests;
import app.util.AppUtils;

import com.fenvirex.camping.R;

final class SetPasswordClickListener implements View.OnClickListener {
  final RetrievePasswordActivityC activity;

  SetPasswordClickListener(RetrievePasswordActivityC host) {
    activity = host;
  }

  @Override
  public final void onClick(View v) {
    String password = activity.newPassword.getText().toString();
    String passwordAgain = activity.confirmPassword.getText().toString();
    // Length is checked on the first field only, and the equality check below makes it hold for
    // both. "abc123" (six characters) passes, while "abc12" fails with the possw_null message.
    if (!AppUtils.isBlank(password) && !AppUtils.isBlank(passwordAgain)
        && password.length() > 5) {
      if (password.equals(passwordAgain)) {
        activity.confirmButton.setEnabled(false);
        activity.confirmButton.setText("");
        activity.progressBar.setVisibility(View.VISIBLE);
        // The value sent is AppUtils.md5(password), not the typed text, and the button stays
        // disabled until the handler answers.
        ApiRequests.postNewPassword(activity.handler,
            activity.context, "setNewPassword", AppUtils.md5(password));
      } else {
        activity.errorText
            .setText(activity.getString(R.string.psw_not_equal));

      }
    } else {
      activity.errorText.setText(activity.getString(R.string.possw_null));

    }
  }
}
