/*
 * Sends the entered email and code for the first password-retrieval step once both are non-blank;
 * otherwise it shows an error line and sends nothing.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.ApiRequests;
import app.util.AppUtils;

import com.fenvirex.camping.R;

final class SendCodeClickListener implements View.OnClickListener {
  final RetrievePasswordActivityA activity;

  SendCodeClickListener(RetrievePasswordActivityA host) {
    activity = host;
  }

  @Override
  public final void onClick(View v) {
    String email_account = activity.accountInput.getText().toString();
    String code = activity.codeInput.getText().toString();
    if (!AppUtils.isBlank(email_account) && !AppUtils.isBlank(code)) {
      // The button is disabled and its label cleared while the spinner shows;
      // RetrievePasswordHandler restores both on codes 229, 230 and 101.
      activity.sendCodeButton.setEnabled(false);
      activity.sendCodeButton.setText("");
      activity.progressBar.setVisibility(View.VISIBLE);
      ApiRequests.postEmailVerify(activity.handler, activity.context,
          "sendVertifyCode", email_account, code);
    } else {
      activity.errorText
          .setText(activity.getString(R.string.email_code_null));

    }
  }
}
