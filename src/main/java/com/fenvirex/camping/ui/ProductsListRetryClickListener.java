/*
 * Retry from the reload view: sets needsRefresh so the result handler skips finishLoading, then
 * shows progress and reloads.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class ProductsListRetryClickListener implements View.OnClickListener {
	final ProductsListActivity activity;

	ProductsListRetryClickListener(ProductsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.needsRefresh = true;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.reloadProducts();
    }
}
