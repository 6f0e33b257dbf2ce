package com.fenvirex.camping.ui;

import android.view.View;

final class ShowListListener implements View.OnClickListener {
	final EmailInquiry emailInquiry;

	ShowListListener(EmailInquiry emailInquiry) {
		this.emailInquiry = emailInquiry;
	}

	@Override
	public final void onClick(View v) {
		// 0 is View.VISIBLE and 8 is View.GONE; this mode turns on checkboxes and the delete
		// button.
		this.emailInquiry.listView.setVisibility(0);
		this.emailInquiry.editable = true;

		this.emailInquiry.deleteButton.setVisibility(0);
		this.emailInquiry.inquiryButton.setVisibility(8);
		this.emailInquiry.initAdapter();
		this.emailInquiry.onLoadStart();
	}
}
