/*
 * Click handler that refreshes EmailInquiry's adapter and then calls onLoadStart to start loading
 * again.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class RefreshListener implements View.OnClickListener {
	final EmailInquiry emailInquiry;

	RefreshListener(EmailInquiry emailInquiry) {
		this.emailInquiry = emailInquiry;
	}

	@Override
	public final void onClick(View v) {
		emailInquiry.adapter.refresh();
		emailInquiry.onLoadStart();
	}
}
