/*
 * Back control for password-retrieval step B: it closes the screen with the right-push exit
 * animation.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class RetrievePasswordBBackListener implements View.OnClickListener {
  final RetrievePasswordActivityB activity;

  RetrievePasswordBBackListener(RetrievePasswordActivityB host) {
    activity = host;
  }

  @Override
  public final void onClick(View v) {
    // overridePendingTransition must follow finish() directly, or the exit uses the default
    // animation.
    activity.finish();
    activity.overridePendingTransition(R.anim.push_right_in,
        R.anim.push_right_out);
  }
}
