/*
 * Moves the HomeFragment pager to index 2, the contact page, when the contact radio is clicked.
 */
package app.home;

import android.view.View;

final class HomePageTwoListener implements View.OnClickListener
{
  final HomeFragment outer;

  HomePageTwoListener(HomeFragment homeFragment)
  {
    this.outer = homeFragment;
  }
  @Override
  public void onClick(View v)
  {
    this.outer.viewPager.setCurrentItem(2);
  }
}
