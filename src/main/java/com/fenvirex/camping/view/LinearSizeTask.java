/*
 * Posted rather than called directly, so the listener runs only after onSizeChanged has returned.
 */
package com.fenvirex.camping.view;

/**
 * Posted by ResizeLinearLayout.onSizeChanged; tells its listener, if any, to size its content.
 */
final class LinearSizeTask implements Runnable {
	final ResizeLinearLayout layout;
	final int w;
	final int h;

	LinearSizeTask(ResizeLinearLayout layout, int w, int h) {
		this.layout = layout;
		this.w = w;
		this.h = h;
	}

	@Override
	public void run() {
		// The listener is read when the task runs, not when it is posted, so one set or cleared in
		// between counts.
		if (layout.sizeChangedListener != null) {
			layout.sizeChangedListener.updateLayoutHeight();
		}
	}
}
