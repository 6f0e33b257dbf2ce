package com.fenvirex.camping.ui;

import android.support.v4.view.ViewPager;

final class ProDetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final ProDetailActivity activity;

	ProDetailPageChangeListener(ProDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int i, float f, int px) {
	}

	@Override
	public final void onPageSelected(int i) {
        activity.titleText.setText((new StringBuilder(String.valueOf(1 + i))).append("/").append(activity.listPack.getPageIndex()).toString());
        // Load the next page when paging forward onto the last item of a page
        if (i - activity.currentPage > 0 && (1 + i) % activity.pageSize == 0 && (1 + i) / activity.pageSize + 1 > activity.pageCount()) {
            activity.loadProducts((i + 1) / activity.pageSize, i);
        }
        activity.currentPage = i;
        activity.showProduct(activity.items.get(i));
	}

	@Override
	public final void onPageScrollStateChanged(int i) {
	}
}
