/*
 * Handles the retry button: it sets refreshing, shows the result layout and the progress bar, then
 * asks SeachActivity for page 0 again.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class SearchReloadClickListener implements View.OnClickListener {
  final SeachActivity activity;

  SearchReloadClickListener(SeachActivity seachActivity) {
    activity = seachActivity;
  }

  @Override
  public final void onClick(View v) {
    activity.refreshing = true;
    activity.searchLayout.setVisibility(View.VISIBLE);
    activity.progressBar.setVisibility(View.VISIBLE);
    activity.refresh();
  }
}
