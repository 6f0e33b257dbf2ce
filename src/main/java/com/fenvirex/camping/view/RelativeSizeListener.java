/*
 * Receives the new width and height that ResizeRelativeLayout recorded.
 */
package com.fenvirex.camping.view;

/**
 * Told by ResizeRelativeLayout, after layout, of its new width and height.
 */
public interface RelativeSizeListener {
	public void onLayoutSizeChanged(int w, int h);
}
