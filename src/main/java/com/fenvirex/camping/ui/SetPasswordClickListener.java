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
    String npsw = activity.newPassword.getText().toString();
    String angainpsw = activity.confirmPassword.getText().toString();
    if (!AppUtils.isBlank(npsw) && !AppUtils.isBlank(angainpsw)
        && npsw.length() > 5) {
      if (npsw.equals(angainpsw)) {
        activity.confirmButton.setEnabled(false);
        activity.confirmButton.setText("");
        activity.progressBar.setVisibility(View.VISIBLE);
        ApiRequests.postNewPassword(activity.handler,
            activity.context, "setNewPassword", AppUtils.md5(npsw));
      } else {
        activity.errorText
            .setText(activity.getString(R.string.psw_not_equal));

      }
    } else {
      activity.errorText.setText(activity.getString(R.string.possw_null));

    }
  }
}
