/*
 * Receives results for the first password-retrieval step on the UI thread and updates
 * RetrievePasswordActivityA. Captcha codes swap in a new image or reload it. Send-code outcomes
 * restore the button that SendCodeClickListener disabled, hide the progress bar and toast the
 * server text. On success the flow moves on to step B. Unlisted codes are ignored.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;

import app.api.UiHelper;

final class RetrievePasswordHandler extends Handler {
  final RetrievePasswordActivityA activity;

  RetrievePasswordHandler(RetrievePasswordActivityA host) {
    activity = host;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 206:
      // The bitmap is kept on the activity as well as shown, so other code can reach the current
      // captcha image.
      activity.captchaBitmap = (Bitmap) msg.obj;
      activity.captchaView.setImageBitmap(activity.captchaBitmap);
      break;
    case 207:
      activity.loadCaptcha();
      break;
    // A failed send also reloads the captcha, so a retry uses a new captcha image.
    case 229:
      activity.loadCaptcha();
      activity.sendCodeButton.setEnabled(true);
      activity.sendCodeButton.setText(activity.getString(R.string.send_code));
      activity.progressBar.setVisibility(View.GONE);
      // For codes 229, 230 and 101, msg.obj must be a String, or the cast throws
      // ClassCastException.
      UiHelper.showToast(activity.context, (String) msg.obj);
      activity.onSendFailed();
      break;
    case 230:
      activity.sendCodeButton.setEnabled(true);
      activity.sendCodeButton.setText(activity.getString(R.string.send_code));
      activity.progressBar.setVisibility(View.GONE);
      UiHelper.showToast(activity.context, (String) msg.obj);
      Intent intent = new Intent(activity.context,
          RetrievePasswordActivityB.class);
      // Finishing before startActivity drops step A from the back stack, so Back from step B does
      // not return here.
      activity.finish();
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.push_left_in,
          R.anim.push_left_out);
      break;
    case 101:
      activity.sendCodeButton.setEnabled(true);
      activity.sendCodeButton.setText(activity.getString(R.string.send_code));
      activity.progressBar.setVisibility(View.GONE);
      UiHelper.showToast(activity.context, (String) msg.obj);
      break;
    }
  }
}
