/*
 * Switches EmailInquiry to read-only mode. It shows the list with editable off, puts the inquiry
 * button in place of the delete button, then rebuilds the adapter and starts loading.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class ShowDetailListener implements View.OnClickListener {
	final EmailInquiry emailInquiry;

	ShowDetailListener(EmailInquiry emailInquiry) {
		this.emailInquiry = emailInquiry;
	}

	@Override
	public final void onClick(View v) {
		this.emailInquiry.listView.setVisibility(View.VISIBLE);
		this.emailInquiry.editable = false;

		this.emailInquiry.deleteButton.setVisibility(View.GONE);
		this.emailInquiry.inquiryButton.setVisibility(View.VISIBLE);
		this.emailInquiry.initAdapter();
		this.emailInquiry.onLoadStart();
	}
}
