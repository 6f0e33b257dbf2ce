/*
 * Submits the verification code for password-retrieval step B; RetrievePasswordStepBHandler
 * re-enables the Next button when the result arrives.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.ApiRequests;
import app.util.AppUtils;

import com.fenvirex.camping.R;

final class ValidateCodeClickListener implements View.OnClickListener {
  final RetrievePasswordActivityB activity;

  ValidateCodeClickListener(RetrievePasswordActivityB host) {
    activity = host;
  }

  @Override
  public final void onClick(View v) {
    String code = activity.codeInput.getText().toString();
    if (!AppUtils.isBlank(code)) {
      activity.nextButton.setEnabled(false);
      activity.nextButton.setText("");
      activity.progressBar.setVisibility(View.VISIBLE);
      ApiRequests.postVerifyCode(activity.handler, activity.context,
          "validateCode", code);

    } else {

      // A blank code shows the prompt as the field's hint rather than in an error line, and no
      // request is sent.
      activity.codeInput.setHint(activity.getString(R.string.incode));
    }
  }
}
