/*
 * Retry button handler that flags a refresh and reloads HbInquiryHome's list from the start.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class HomeRetryListener implements View.OnClickListener {
	final HbInquiryHome home;

	HomeRetryListener(HbInquiryHome home) {
		this.home = home;
	}

	@Override
	public final void onClick(View v) {
		// needsRefresh makes the next 228 response skip refreshSucceeded.
		home.needsRefresh = true;
		home.reloadFromStart();
	}
}
