/*
 * Updates the product detail pager's title and shown product on each page change, and starts the
 * next load when paging forward reaches a page boundary.
 */
package com.fenvirex.camping.ui;

import android.support.v4.view.ViewPager;

final class ProDetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final ProDetailActivity activity;

	ProDetailPageChangeListener(ProDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
        activity.titleText.setText((new StringBuilder(String.valueOf(1 + position))).append("/").append(activity.listPack.getPageIndex()).toString());
        // Load the next page when paging forward onto the last item of a page
        if (position - activity.currentPage > 0 && (1 + position) % activity.pageSize == 0 && (1 + position) / activity.pageSize + 1 > activity.pageCount()) {
            activity.loadProducts((position + 1) / activity.pageSize, position);
        }
        // currentPage changes only after the check, because the check compares against the
        // previous position.
        activity.currentPage = position;
        activity.showProduct(activity.items.get(position));
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
