/*
 * Sets rb4's background to the rgb_btn_4 drawable when it is checked and to the rgb4 color
 * resource when it is unchecked. Only a checked button shows the drawable.
 */
package com.fenvirex.camping.ui;

import android.widget.CompoundButton;

import com.fenvirex.camping.R;

final class Rgb4CheckListener implements CompoundButton.OnCheckedChangeListener {
	final GraffitiActivity activity;

	Rgb4CheckListener(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		if (isChecked) {
			activity.rb4.setBackgroundResource(R.drawable.rgb_btn_4);
		} else {
			activity.rb4.setBackgroundResource(R.color.rgb4);
		}
	}
}
