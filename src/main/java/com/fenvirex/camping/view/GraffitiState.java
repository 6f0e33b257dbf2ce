/*
 * Pairs a path and a paint with the GraffitiView given at construction.
 */
package com.fenvirex.camping.view;

import android.graphics.Paint;
import android.graphics.Path;

final class GraffitiState {
	Path path;
	Paint paint;
	final GraffitiView view;
	
	GraffitiState(GraffitiView view){
		this.view = view;
	}
	
}
