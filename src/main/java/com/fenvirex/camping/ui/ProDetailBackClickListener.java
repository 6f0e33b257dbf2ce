/*
 * Closes ProDetailActivity when back is clicked and plays the push-right animation pair in place
 * of the default exit transition.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class ProDetailBackClickListener implements View.OnClickListener {
	final ProDetailActivity activity;

	ProDetailBackClickListener(ProDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
