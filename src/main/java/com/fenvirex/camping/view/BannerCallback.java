/*
 * Serializable value with three final fields set only by the constructor, so a point never changes
 * after it is made.
 */
package com.fenvirex.camping.view;

import java.io.Serializable;

/**
 * One point of a stroke on a GraffitiView, with the touch action that made it: "down", "move"
 * or "up".
 */
final class BannerCallback implements Serializable {
	private static final long serialVersionUID = 1L;
	final float x;
	final float y;
	final String action;

	BannerCallback(float x, float y, String action) {
		this.x = x;
		this.y = y;
		this.action = action;
	}
}
