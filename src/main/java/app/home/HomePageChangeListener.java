/*
 * Keeps the tab bar in step with swipes: when the pager settles on page 0, 1 or 2, it checks the
 * profiles, home or contact radio. This matches the fragment order set in HomeFragment. Other
 * positions and both scroll callbacks do nothing.
 */
package app.home;

import android.support.v4.view.ViewPager;

final class HomePageChangeListener implements ViewPager.OnPageChangeListener
{
  final HomeFragment outer;

  HomePageChangeListener(HomeFragment homeFragment)
  {
    this.outer = homeFragment;
  }

  @Override
  public void onPageSelected(int position)
  {
    switch (position)
    {
    case 0:
      this.outer.profilesRadio.setChecked(true);
      break;
    case 1:
      this.outer.homeRadio.setChecked(true);
      break;
    case 2:
      this.outer.contactRadio.setChecked(true);
      break;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {

  }

  @Override
  public void onPageScrollStateChanged(int state)
  {

  }
}
