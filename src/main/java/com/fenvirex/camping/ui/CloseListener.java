/*
 * Click handler that finishes the EmailInquiry screen and applies the push-right animation pair as
 * it closes.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class CloseListener implements View.OnClickListener {
	final EmailInquiry emailInquiry;

	CloseListener(EmailInquiry emailInquiry) {
		this.emailInquiry = emailInquiry;
	}

	@Override
	public final void onClick(View v) {
		this.emailInquiry.finish();
		// The transition is overridden right after finish so it replaces the default exit
		// animation.
		this.emailInquiry.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
