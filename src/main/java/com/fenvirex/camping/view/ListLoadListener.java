/*
 * Single-method paging callback; SeachActivity implements it to delay its next page.
 */
package com.fenvirex.camping.view;

/**
 * Told by PullableListView when its last row shows, to load the next page.
 */
public interface ListLoadListener {
	public void loadMore();
}
