/*
 * Opposite of ShowDetailListener. It sets editable, shows the delete button in place of the
 * inquiry button, then rebuilds the adapter and starts loading again.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class ShowListListener implements View.OnClickListener {
	final EmailInquiry emailInquiry;

	ShowListListener(EmailInquiry emailInquiry) {
		this.emailInquiry = emailInquiry;
	}

	@Override
	public final void onClick(View v) {
		// This mode turns on checkboxes and the delete button.
		this.emailInquiry.listView.setVisibility(View.VISIBLE);
		this.emailInquiry.editable = true;

		this.emailInquiry.deleteButton.setVisibility(View.VISIBLE);
		this.emailInquiry.inquiryButton.setVisibility(View.GONE);
		this.emailInquiry.initAdapter();
		this.emailInquiry.onLoadStart();
	}
}
