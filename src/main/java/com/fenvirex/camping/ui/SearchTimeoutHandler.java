/*
 * Polls once a second after a search starts. Unless the app is offline or a result has arrived, it
 * shows the retry view once ten seconds have passed.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.PreferenceStore;

import com.fenvirex.camping.R;

final class SearchTimeoutHandler extends Handler {
  final SeachActivity activity;

  SearchTimeoutHandler(SeachActivity seachActivity) {
    activity = seachActivity;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    String dmStatus = PreferenceStore.getInstance(activity.context)
        .getString("DataModel", new String[] { "onLine" });
    // In offline mode the poll ends at once, because no further message is posted.
    if ("offLine".equals(dmStatus)) {
      return;
    }

    // after ten seconds without a result, offer a reload
    if (!activity.resultReceived) {
      // The offset is in whole seconds, truncated: 9,999 ms gives 9 and the check is reposted,
      // while 10,000 ms gives 10 and shows the retry view.
      long offset = (System.currentTimeMillis() - activity.startTime) / 1000;
      if (!activity.timedOut) {
        if (offset >= 10) {
          activity.timedOut = true;
          activity.retryView.setVisibility(View.VISIBLE);
          activity.resultLayout.setBackgroundResource(R.drawable.reload);

          activity.progressBar.setVisibility(View.GONE);
        } else {
          // Polling continues only through this repost, so it stops as soon as resultReceived or
          // timedOut is true.
          this.sendEmptyMessageDelayed(0, 1000);
        }
      }
    }

  }
}
