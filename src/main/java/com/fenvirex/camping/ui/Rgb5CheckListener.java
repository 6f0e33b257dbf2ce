/*
 * Sets rb5's background to the rgb_btn_5 drawable when it is checked and to the rgb5 color
 * resource when it is unchecked. Only a checked button shows the drawable.
 */
package com.fenvirex.camping.ui;

import android.widget.CompoundButton;

import com.fenvirex.camping.R;

final class Rgb5CheckListener implements CompoundButton.OnCheckedChangeListener {
	final GraffitiActivity activity;

	Rgb5CheckListener(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		if (isChecked) {
			activity.rb5.setBackgroundResource(R.drawable.rgb_btn_5);
		} else {
			activity.rb5.setBackgroundResource(R.color.rgb5);
		}
	}
}
