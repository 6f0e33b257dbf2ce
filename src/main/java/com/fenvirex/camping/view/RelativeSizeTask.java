/*
 * Posted rather than called directly, so the listener gets the size only after onSizeChanged has
 * returned.
 */
package com.fenvirex.camping.view;

/**
 * Posted by ResizeRelativeLayout.onSizeChanged; hands the new size to its listener, if any.
 */
final class RelativeSizeTask implements Runnable {
	final ResizeRelativeLayout layout;
	final int w;
	final int h;

	RelativeSizeTask(ResizeRelativeLayout layout, int w, int h) {
		this.layout = layout;
		this.w = w;
		this.h = h;
	}

	@Override
	public void run() {
		// The listener is read when the task runs, so one set or cleared after posting counts.
		if (layout.sizeChangedListener != null) {
			layout.sizeChangedListener.onLayoutSizeChanged(w, h);
		}
	}
}
