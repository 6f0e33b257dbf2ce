/*
 * Every step of the move back is message 0 on handler, so removing message 0 stops the movement.
 */
package com.fenvirex.camping.view;

import android.os.Handler;

/**
 * Drives the header's move back after a release: onRelease starts the RefreshHandler's steps
 * (message 0, repeated until it stops itself), onPress stops them while a finger is down.
 */
final class RefreshController {
	final PullToRefreshLayout layout;
	final Handler handler;

	RefreshController(PullToRefreshLayout layout, Handler handler) {
		this.layout = layout;
		this.handler = handler;
	}

	final void onPress() {
		handler.removeMessages(0);
	}

	final void onRelease() {
		// Pending steps are removed first so that only one chain of steps runs; two chains would
		// move the header back twice as fast.
		handler.removeMessages(0);
		handler.sendEmptyMessage(0);
	}
}
