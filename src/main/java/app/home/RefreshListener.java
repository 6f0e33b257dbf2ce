package app.home;

import android.os.Handler;

import com.fenvirex.camping.view.OnRefreshListener;

final class RefreshListener implements OnRefreshListener
{

  final VideoFragment outer;

  RefreshListener(VideoFragment fragment)
  {
    this.outer = fragment;
  }

  /**
   * Each pull creates a new handler that restarts at page 0 after 1 s.
   */
  @Override
  public void onPullRefresh()
  {
    Handler refreshHandler2 = new RefreshDelayHandler(this);
    refreshHandler2.sendEmptyMessageDelayed(0, 1000L);
  }
}
