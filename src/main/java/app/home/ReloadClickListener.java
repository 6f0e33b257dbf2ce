package app.home;

import android.view.View;
import android.view.View.OnClickListener;

final class ReloadClickListener implements OnClickListener
{


  final VideoFragment outer;
  
  ReloadClickListener(VideoFragment fragment)
  {
    this.outer = fragment;
  }
  //单击刷新
  @Override
  public void onClick(View v)
  {
    // refreshFromUser true makes VideoHandler skip showRefreshing. Page 0 is then reloaded.
    this.outer.refreshFromUser = true;
    this.outer.progressBar.setVisibility(View.VISIBLE);
    this.outer.loadFirstPage();
  }
}
