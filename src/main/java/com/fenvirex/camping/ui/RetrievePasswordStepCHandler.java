/*
 * Handles the new-password result for the last retrieval step. Every listed outcome restores the
 * Confirm button that SetPasswordClickListener disabled, hides the progress bar and toasts the
 * String in msg.obj; other codes are ignored.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.UiHelper;

import com.fenvirex.camping.R;

final class RetrievePasswordStepCHandler extends Handler {
  final RetrievePasswordActivityC activity;

  RetrievePasswordStepCHandler(RetrievePasswordActivityC rtpStepCActivity) {
    activity = rtpStepCActivity;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    // Codes 229 and 101 run the same steps, and the form stays open for another attempt.
    case 229:
      activity.confirmButton.setEnabled(true);
      activity.confirmButton.setText(activity.getString(R.string.Confirm));
      activity.progressBar.setVisibility(View.GONE);
      UiHelper.showToast(activity.context, (String) msg.obj);
      break;
    case 101:
      activity.confirmButton.setEnabled(true);
      activity.confirmButton.setText(activity.getString(R.string.Confirm));
      activity.progressBar.setVisibility(View.GONE);
      UiHelper.showToast(activity.context, (String) msg.obj);
      break;
    case 230:
      activity.confirmButton.setEnabled(true);
      activity.confirmButton.setText(activity.getString(R.string.Confirm));
      activity.progressBar.setVisibility(View.GONE);
      UiHelper.showToast(activity.context, (String) msg.obj);
      // Success closes this screen without starting another activity.
      activity.finish();
      activity.overridePendingTransition(R.anim.push_left_in,
          R.anim.push_left_out);
      break;
    }
  }
}
