/*
 * Back control for the search screen: it finishes the activity and sets the right-push exit
 * animation directly after finish() so that it applies.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class SearchBackListener implements View.OnClickListener {
  final SeachActivity activity;

  SearchBackListener(SeachActivity seachActivity) {
    activity = seachActivity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
    activity.overridePendingTransition(R.anim.push_right_in,
        R.anim.push_right_out);
  }
}
