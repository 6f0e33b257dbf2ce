/*
 * Hands the ViewPager a fixed list of fragments, with page i being fragments.get(i).
 * FragmentPagerAdapter calls getItem only for pages its FragmentManager does not already hold, so
 * the caller's fragment instances are reused rather than rebuilt.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The Home tab's pages: the fragments in the order given (profile, front page, contacts).
 */
public final class HomePagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public HomePagerAdapter(FragmentManager manager, List<Fragment> fragments) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
