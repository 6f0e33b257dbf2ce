/*
 * Sets rb3's background to the rgb_btn_3 drawable when it is checked and to the rgb3 color
 * resource when it is unchecked. Only a checked button shows the drawable.
 */
package com.fenvirex.camping.ui;

import android.widget.CompoundButton;

import com.fenvirex.camping.R;

final class Rgb3CheckListener implements CompoundButton.OnCheckedChangeListener {
	final GraffitiActivity activity;

	Rgb3CheckListener(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		if (isChecked) {
			activity.rb3.setBackgroundResource(R.drawable.rgb_btn_3);
		} else {
			activity.rb3.setBackgroundResource(R.color.rgb3);
		}
	}
}
