/*
 * Runs VideoFragment's saved-page load one second after loadMore posts to it. It first clears
 * refreshFromUser, so VideoHandler calls showRefreshing on a 118 or 119 result.
 */
package app.home;

import android.os.Handler;
import android.os.Message;

final class LoadDelayHandler extends Handler
{

  final VideoFragment outer;

  LoadDelayHandler(VideoFragment fragment)
  {
    this.outer = fragment;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.outer.refreshFromUser = false;
    this.outer.loadSavedPage();
  }
}
