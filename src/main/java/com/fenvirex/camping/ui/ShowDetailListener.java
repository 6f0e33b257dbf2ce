package com.fenvirex.camping.ui;

import android.view.View;

final class ShowDetailListener implements View.OnClickListener {
	final EmailInquiry emailInquiry;

	ShowDetailListener(EmailInquiry emailInquiry) {
		this.emailInquiry = emailInquiry;
	}

	@Override
	public final void onClick(View v) {
		this.emailInquiry.listView.setVisibility(0);
		this.emailInquiry.editable = false;

		// This mirrors ShowListListener with the opposite settings: no checkboxes, delete hidden,
		// inquiry button shown, then reload.
		this.emailInquiry.deleteButton.setVisibility(8);
		this.emailInquiry.inquiryButton.setVisibility(0);
		this.emailInquiry.initAdapter();
		this.emailInquiry.onLoadStart();
	}
}
