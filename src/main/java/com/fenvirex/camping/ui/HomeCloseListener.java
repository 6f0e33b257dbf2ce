/*
 * Click handler that finishes the HbInquiryHome screen it holds.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class HomeCloseListener implements View.OnClickListener {
	final HbInquiryHome home;

	HomeCloseListener(HbInquiryHome home) {
		this.home = home;
	}

	@Override
	public final void onClick(View v) {
		home.finish();
	}
}
