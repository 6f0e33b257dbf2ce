/*
 * Moves the HomeFragment pager to index 0, the profile page, when the profiles radio is clicked.
 */
package app.home;

import android.view.View;

final class HomePageZeroListener implements View.OnClickListener
{
  final HomeFragment outer;

  HomePageZeroListener(HomeFragment homeFragment)
  {
    this.outer = homeFragment;
  }
 
  @Override
  public void onClick(View v)
  {
    this.outer.viewPager.setCurrentItem(0);
  }
}
