/*
 * Closes ProTwoCateActivity when back is clicked and plays the push-right animation pair in place
 * of the default exit transition.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class ProTwoCateBackClickListener implements View.OnClickListener {
	final ProTwoCateActivity activity;

    ProTwoCateBackClickListener(ProTwoCateActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);		
	}
}
