/*
 * Takes no size, unlike RelativeSizeListener, which receives width and height.
 */
package com.fenvirex.camping.view;

/**
 * Told by ResizeLinearLayout, after layout, that its size changed.
 */
public interface LinearSizeListener {
	public void updateLayoutHeight();
}
