/*
 * Serializable value for one stroke; its Style and its points list are written with it, so
 * everything in points must be Serializable too.
 */
package com.fenvirex.camping.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One stroke drawn on a GraffitiView: its width and colour, and its points (BannerCallback) in
 * order. GraffitiView saves the strokes with Java serialization and rebuilds them on load.
 */
final class ModuleCallback implements Serializable {
	/**
	 * A fixed serialVersionUID keeps strokes saved earlier readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;
	final Style style;
	final List points = new ArrayList();

	ModuleCallback(float width, int color) {
		this.style = new Style(width, color);
	}

	static final class Style implements Serializable {
		private static final long serialVersionUID = 1L;
		final float width;
		final int color;

		Style(float width, int color) {
			this.width = width;
			this.color = color;
		}
	}
}
