/*
 * Sets rb1's background to the rgb_btn_1 drawable when it is checked and to the rgb1 color
 * resource when it is unchecked. Only a checked button shows the drawable.
 */
package com.fenvirex.camping.ui;

import android.widget.CompoundButton;

import com.fenvirex.camping.R;

final class Rgb1CheckListener implements CompoundButton.OnCheckedChangeListener {
	final GraffitiActivity activity;

	Rgb1CheckListener(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		if (isChecked) {
			activity.rb1.setBackgroundResource(R.drawable.rgb_btn_1);
		} else {
			activity.rb1.setBackgroundResource(R.color.rgb1);
		}
	}
}
