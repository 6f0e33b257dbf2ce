/*
 * Hands the move back to RefreshController; RefreshHandler then resets state 3 to 0 when the
 * header reaches 0.
 */
package com.fenvirex.camping.view;

import android.os.Handler;
import android.os.Message;

/**
 * Messaged 1 s after PullToRefreshLayout.onRefreshComplete: ends the refresh (state 3, done) and
 * moves the header back, after which the layout can be pulled again.
 */
final class ResultHandler extends Handler {
	final PullToRefreshLayout layout;

	ResultHandler(PullToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		layout.updateState(3);
		layout.refreshController.onRelease();
	}
}
