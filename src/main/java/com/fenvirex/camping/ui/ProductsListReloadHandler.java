/*
 * Any message, whatever its code, clears needsRefresh and loads the next page of products.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

final class ProductsListReloadHandler extends Handler {
	final ProductsListActivity activity;

	ProductsListReloadHandler(ProductsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
        activity.needsRefresh = false;
        activity.loadNextPage();
    }
}
