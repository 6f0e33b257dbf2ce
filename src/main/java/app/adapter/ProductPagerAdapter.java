/*
 * Pages through products, building a ProductDetailFragment for each position when the pager asks
 * for it. setItems must come before the pager reads getCount, which has no null check.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import app.home.ProductDetailFragment;
import app.model2.DeviceSettings;

/**
 * One ProductDetailFragment page per product of the list given to setItems.
 */
public class ProductPagerAdapter extends FragmentPagerAdapter {
	List items;

	public ProductPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment wraps the product at that position, so the list must hold DeviceSettings.
		return new ProductDetailFragment((DeviceSettings) items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
