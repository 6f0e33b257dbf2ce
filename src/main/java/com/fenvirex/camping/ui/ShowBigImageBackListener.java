/*
 * Back control for the large-image screen: it finishes the activity and sets the right-push exit
 * animation immediately afterwards so that it takes effect.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class ShowBigImageBackListener implements View.OnClickListener {
  final ShowBigImageActivity activity;

  ShowBigImageBackListener(ShowBigImageActivity showBigImageActivity) {
    activity = showBigImageActivity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
    activity.overridePendingTransition(R.anim.push_right_in,
        R.anim.push_right_out);
  }
}
