/*
 * Adapts the pull-to-refresh callback to VideoFragment. Each pull posts message 0 to a new
 * RefreshDelayHandler, so the first-page reload starts one second later.
 */
package app.home;

import android.os.Handler;

final class RefreshListener implements com.fenvirex.camping.view.RefreshListener
{

  final VideoFragment outer;

  RefreshListener(VideoFragment fragment)
  {
    this.outer = fragment;
  }

  @Override
  public void onRefresh()
  {
    Handler refreshHandler = new RefreshDelayHandler(this);
    refreshHandler.sendEmptyMessageDelayed(0, 1000L);
  }
}
