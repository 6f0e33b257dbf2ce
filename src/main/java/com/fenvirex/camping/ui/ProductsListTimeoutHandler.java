/*
 * Polls once a second after a products request; if neither loadedAll nor hasError is set after 10
 * seconds, it swaps the grid for the reload view and its background image.
 */
package com.fenvirex.camping.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.util.ColorParser;
import app.util.PreferenceStore;

final class ProductsListTimeoutHandler extends Handler {
	final ProductsListActivity activity;
	
	ProductsListTimeoutHandler(ProductsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
        PreferenceStore prefs = PreferenceStore.getInstance(activity.context);
        // Offline data mode ends polling at once; without a stored DataModel the default onLine
        // applies.
        if ("offLine".equals(prefs.getString("DataModel", new String[] {
                "onLine"
            }))) {
            return;
        }
        if (activity.loadedAll) {
            return;
        }
        // Seconds are whole: 9.9 seconds since lastRequestTime gives 9 and re-posts, while 10 or
        // more sets hasError, which ends polling.
        long elapsedSeconds = (System.currentTimeMillis() - activity.lastRequestTime) / 1000L;
        if (activity.hasError) {
            return;
        }
        // Poll every second; after 10 seconds without data show the reload view
        if (elapsedSeconds < 10L) {
            sendEmptyMessageDelayed(0, 1000L);
            return;
        } else {
        	activity.hasError = true;
        	activity.reloadText.setVisibility(View.VISIBLE);
        	// The decoded bitmap stays in cachedBitmap on the activity.
        	activity.cachedBitmap = ColorParser.decodeBitmap(activity.context, R.drawable.reload);
            BitmapDrawable bitmapdrawable = new BitmapDrawable(activity.context.getResources(), activity.cachedBitmap);
            activity.reLayout.setBackgroundDrawable(bitmapdrawable);
            activity.gridView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            return;
        }	
	}
}
