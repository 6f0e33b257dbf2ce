/*
 * Single-method paging callback, the grid counterpart of ListLoadListener.
 */
package com.fenvirex.camping.view;

/**
 * Told by PullableGridView when its last row shows, to load the next page.
 */
public interface GridLoadListener {
	public void loadMore();
}
