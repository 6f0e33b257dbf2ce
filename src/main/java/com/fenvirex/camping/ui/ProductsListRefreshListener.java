package com.fenvirex.camping.ui;

import com.fenvirex.camping.view.OnRefreshListener;

final class ProductsListRefreshListener implements OnRefreshListener {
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
