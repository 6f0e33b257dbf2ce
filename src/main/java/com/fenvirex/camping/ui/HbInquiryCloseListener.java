/*
 * Click handler that finishes HbInquiry and sets its exit animation to the push-right pair.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class HbInquiryCloseListener implements View.OnClickListener {
	final HbInquiry inquiry;

	HbInquiryCloseListener(HbInquiry inquiry) {
		this.inquiry = inquiry;
	}

	@Override
	public final void onClick(View v) {
		this.inquiry.finish();
		this.inquiry.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
