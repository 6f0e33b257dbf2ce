package com.fenvirex.camping.ui;

import com.fenvirex.camping.view.OnRefreshListener;

final class SearchRetryListener implements OnRefreshListener {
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
