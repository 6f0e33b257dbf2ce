/*
 * On pull refresh, clears needsRefresh so the next successful result runs finishLoading, then
 * reloads the products.
 */
package com.fenvirex.camping.ui;

import com.fenvirex.camping.view.RefreshListener;

final class ProductsListRefreshListener implements RefreshListener {
	final ProductsListActivity activity;

	ProductsListRefreshListener(ProductsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
        activity.needsRefresh = false;
        activity.reloadProducts();
    }
}
