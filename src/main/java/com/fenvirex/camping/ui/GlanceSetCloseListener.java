/*
 * Click handler that finishes GlanceSet and puts the push-right animations in place of its exit
 * transition.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

/**
 * 按钮事件
 */
final class GlanceSetCloseListener implements View.OnClickListener {
	final GlanceSet glanceSet;

	GlanceSetCloseListener(GlanceSet glanceSet) {
		this.glanceSet = glanceSet;
	}

	@Override
	public final void onClick(View v) {
		glanceSet.finish();

		glanceSet.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
