/*
 * Each message moves the header one step and, unless it stops there, posts the next step 5 ms
 * later.
 */
package com.fenvirex.camping.view;

import android.os.Handler;
import android.os.Message;

/**
 * One step of the header's move back, every 5 ms: while refreshing it stops at the header's
 * height (unless pushed above it during the refresh), otherwise it goes back to 0 and the state
 * returns to "pull to refresh". The step (moveBackStep) grows with the pull like the damping.
 */
final class RefreshHandler extends Handler {
	final PullToRefreshLayout layout;

	RefreshHandler(PullToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		PullToRefreshLayout l = layout;
		// For example, a measured height of 1000 and a pull of 500 give tan(π/4) = 1, so the step
		// is 13; a pull of 0 gives 8.
		float step = (float) (8 + 5 * Math.tan(Math.PI / (2 * l.getMeasuredHeight()) * l.pullDistance));
		// Past a quarter turn, or before the first measure, the tangent gives no usable step.
		l.moveBackStep = step > 8 ? step : 8;
		// State 2 is refreshing. Above the header the steps run on, and the first step that lands
		// at or below the header snaps there and stops posting.
		if (l.refreshState == 2 && !l.movedWhileRefreshing && l.pullDistance <= l.headerHeight) {
			l.pullDistance = l.headerHeight;
			l.requestLayout();
			return;
		}
		if (l.pullDistance > 0) {
			l.pullDistance -= l.moveBackStep;
		}
		if (l.pullDistance <= 0) {
			l.pullDistance = 0;
			if (l.arrowView != null) {
				l.arrowView.clearAnimation();
			}
			if (l.refreshState != 2 && l.refreshState != 0) {
				l.updateState(0);
			}
			l.requestLayout();
			return;
		}
		l.requestLayout();
		sendEmptyMessageDelayed(0, 5);
	}
}
