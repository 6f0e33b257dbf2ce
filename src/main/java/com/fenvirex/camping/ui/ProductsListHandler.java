/*
 * Applies the result messages of the product list request to ProductsListActivity on the main
 * thread. Failure codes show the load-failed view, mark the activity idle and record in
 * App.hasData whether any products are held. Codes 118 and 119 show the grid and pass the data to
 * handleProducts, and 220 refreshes the adapter.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.api.UiHelper;
import com.fenvirex.framework.app.App;

final class ProductsListHandler extends Handler {
	final ProductsListActivity activity;

	ProductsListHandler(ProductsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        // Though it is listed first, default runs only for codes that no case matches; it handles
        // them like the failure codes, without a toast.
        default:
        	activity.showLoadFailed();
        	activity.isIdle = true;
        	// App.hasData stays unchanged when products is null; an empty list sets it false and
        	// any items set it true.
        	if (activity.products != null) {
                if (activity.products.size() == 0) {
                    App.hasData = false;
                } else {
                    App.hasData = true;
                }
            }
            activity.progressBar.setVisibility(View.GONE);
            break;

        case 101:
            activity.showLoadFailed();
            activity.isIdle = true;
            if (activity.products != null) {
                if (activity.products.size() == 0) {
                    App.hasData = false;
                } else {
                	App.hasData = true;
                }
            }
            activity.progressBar.setVisibility(View.GONE);
            // Only 101 adds the net_error toast to the shared failure steps.
            UiHelper.showToast(activity.context, activity.getString(R.string.net_error));
            break;
            
        case 118:
            // finishLoading is skipped after a retry click, which sets needsRefresh true, and runs
            // after a pull refresh or a next-page load, which clear it.
            if (!activity.needsRefresh) {
                activity.finishLoading();
            }
            activity.gridView.setVisibility(View.VISIBLE);
            activity.reloadText.setVisibility(View.GONE);
            // Setting loadedAll ends the timeout poll; 119 below does everything else but leaves
            // it false, so polling continues.
            activity.loadedAll = true;
            activity.reLayout.setBackgroundColor(activity.listBackgroundColor);
            activity.isIdle = true;
            activity.progressBar.setVisibility(View.GONE);
            // handleProducts runs last, after the views are reset, with the raw message object.
            activity.handleProducts(message.obj);
            break;

        case 119:
            activity.gridView.setVisibility(View.VISIBLE);
            if (!activity.needsRefresh) {
                activity.finishLoading();
            }
            activity.reloadText.setVisibility(View.GONE);
            activity.reLayout.setBackgroundColor(activity.listBackgroundColor);
            activity.isIdle = true;
            activity.progressBar.setVisibility(View.GONE);
            activity.handleProducts(message.obj);
            break;
    		
        case 112:
            activity.showLoadFailed();
            activity.isIdle = true;
            if (activity.products != null) {
                if (activity.products.size() == 0) {
                    App.hasData = false;
                } else {
                	App.hasData = true;
                }
            }
            activity.progressBar.setVisibility(View.GONE);
            break;
            
        case 113:
            activity.showLoadFailed();
            activity.isIdle = true;
            if (activity.products != null) {
                if (activity.products.size() == 0) {
                    App.hasData = false;
                } else {
                	App.hasData = true;
                }
            }
            activity.progressBar.setVisibility(View.GONE);
            break;
            
        case 114:
            activity.showLoadFailed();
            activity.isIdle = true;
            if (activity.products != null) {
                if (activity.products.size() == 0) {
                    App.hasData = false;
                } else {
                	App.hasData = true;
                }
            }
            activity.progressBar.setVisibility(View.GONE);
            break;
            
        // Shows the failure view but leaves App.hasData as it is.
        case 115:
            activity.showLoadFailed();
            activity.isIdle = true;
            activity.progressBar.setVisibility(View.GONE);
            break;
            
        // Only refreshes the adapter's view of the data, without showing the failure view.
        case 220:
            activity.isIdle = true;
            if (activity.products != null) {
                if (activity.products.size() == 0) {
                    App.hasData = false;
                } else {
                	App.hasData = true;
                }
            }
            activity.progressBar.setVisibility(View.GONE);
            activity.productAdapter.notifyDataSetChanged();
            break;
        }
    }
}
