/*
 * Moves the HomeFragment pager to index 1, the product page it opens on, when the home radio is
 * clicked.
 */
package app.home;

import android.view.View;

final class HomePageOneListener implements View.OnClickListener
{
  final HomeFragment outer;

  HomePageOneListener(HomeFragment homeFragment)
  {
    this.outer = homeFragment;
  }
 //默认加载的页
  @Override
  public void onClick(View v)
  {
    this.outer.viewPager.setCurrentItem(1);
  }
}
