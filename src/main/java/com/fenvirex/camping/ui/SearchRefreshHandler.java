/*
 * Ends a refresh on any message: it clears the refreshing flag that SearchOpenListener set, then
 * loads the next page. The message code is never read.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

final class SearchRefreshHandler extends Handler {
  final SeachActivity activity;

  SearchRefreshHandler(SeachActivity seachActivity) {
    activity = seachActivity;
  }

  @Override
  public final void handleMessage(Message msg) {
    activity.refreshing = false;
    activity.loadNextPage();
  }
}
