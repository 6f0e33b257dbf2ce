/*
 * Back control for the multi-image screen that leaves only while the activity's canGoBack flag is
 * true.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.UiHelper;

import com.fenvirex.camping.R;

final class ShowMultiImageBackListener implements View.OnClickListener {
  final ShowMutilImageActivity activity;

  ShowMultiImageBackListener(ShowMutilImageActivity showMutilImageActivity) {
    activity = showMutilImageActivity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.canGoBack) {
    activity.finish();
    activity.overridePendingTransition(R.anim.push_right_in,
        R.anim.push_right_out);
    } else {
      // While canGoBack is false, the click shows the no_back toast and the screen stays open.
      UiHelper.showToast(activity.context,
      activity.context.getString(R.string.no_back));
    }
  }
}
