/*
 * Handles a pull on the search list: it clears the refreshing flag and asks SeachActivity for page
 * 0 again.
 */
package com.fenvirex.camping.ui;

import com.fenvirex.camping.view.RefreshListener;

final class SearchRefreshListener implements RefreshListener {
  final SeachActivity activity;

  SearchRefreshListener(SeachActivity seachActivity) {
    activity = seachActivity;
  }

  @Override
  public final void onRefresh() {
    activity.refreshing = false;
    activity.refresh();
  }
}
