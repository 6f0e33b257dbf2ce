/*
 * Retry control on the large-image screen; each click calls reloadImage() on the activity and
 * keeps no state of its own.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class ShowBigImageRetryListener implements View.OnClickListener {
  final ShowBigImageActivity activity;

  ShowBigImageRetryListener(ShowBigImageActivity showBigImageActivity) {
    activity = showBigImageActivity;
  }

  @Override
  public final void onClick(View v) {
    activity.reloadImage();
  }
}
