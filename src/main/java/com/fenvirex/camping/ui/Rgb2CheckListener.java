/*
 * Sets rb2's background to the rgb_btn_2 drawable when it is checked and to the rgb2 color
 * resource when it is unchecked. Only a checked button shows the drawable.
 */
package com.fenvirex.camping.ui;

import android.widget.CompoundButton;

import com.fenvirex.camping.R;

final class Rgb2CheckListener implements CompoundButton.OnCheckedChangeListener {
	final GraffitiActivity activity;

	Rgb2CheckListener(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		if (isChecked) {
			activity.rb2.setBackgroundResource(R.drawable.rgb_btn_2);
		} else {
			activity.rb2.setBackgroundResource(R.color.rgb2);
		}
	}
}
