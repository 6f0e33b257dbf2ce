/*
 * Handles verification-code results for password-retrieval step B. Every outcome re-enables the
 * Next button that ValidateCodeClickListener disabled, restores its label, hides the progress bar
 * and toasts msg.obj, which must be a String. Success then opens step C; other codes are ignored.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.UiHelper;

import com.fenvirex.camping.R;

final class RetrievePasswordStepBHandler extends Handler {
  final RetrievePasswordActivityB activity;

  RetrievePasswordStepBHandler(RetrievePasswordActivityB retrievePasswordActivityB) {
    activity = retrievePasswordActivityB;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    // Both codes share this failure path and keep the user on this screen to try again.
    case 229:
    case 101:
      activity.nextButton.setEnabled(true);
      activity.nextButton.setText(activity.getString(R.string.next));
      activity.progressBar.setVisibility(View.GONE);
      UiHelper.showToast(activity.context, (String) msg.obj);
      break;
    case 230:
      activity.nextButton.setEnabled(true);
      activity.nextButton.setText(activity.getString(R.string.next));
      activity.progressBar.setVisibility(View.GONE);
      UiHelper.showToast(activity.context, (String) msg.obj);
      Intent intent = new Intent(
          activity.context, RetrievePasswordActivityC.class);
      // Step C is started before this activity finishes, so step B leaves the back stack.
      activity.startActivity(intent);
      activity.finish();
      activity.overridePendingTransition(R.anim.push_left_in,
          R.anim.push_left_out);
      break;
    }
  }
}
