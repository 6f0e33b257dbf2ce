/*
 * SearchRefreshListener implements it to ask for the first page again.
 */
package com.fenvirex.camping.view;

/**
 * Told by PullToRefreshLayout when a pull is released past the header, to reload the content.
 */
public interface RefreshListener {
	public void onRefresh();
}
