/*
 * Reuses ProductAdapter's row drawing unchanged and only adds getBean as a typed lookup by
 * position.
 */
package app.adapter;

import android.content.Context;

import app.model2.VideoInfo;

/**
 * The sub-category rows of ProTwoCateActivity; they look like the Product tab's rows.
 */
public class CategoryAdapter extends ProductAdapter {

	public CategoryAdapter(Context context) {
		super(context);
	}

	public VideoInfo getBean(int position) {
		return getItemAt(position);
	}
}
