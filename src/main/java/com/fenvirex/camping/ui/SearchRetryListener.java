package com.fenvirex.camping.ui;

import com.fenvirex.camping.view.RefreshListener;

final class SearchRetryListener implements RefreshListener {
  final SeachActivity activity;

  SearchRetryListener(SeachActivity seachActivity) {
    activity = seachActivity;
  }

  @Override
  public final void onRefresh() {
    activity.refreshing = false;
    activity.refresh();
  }
}
