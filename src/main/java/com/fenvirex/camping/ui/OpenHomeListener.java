/*
 * Click handler that starts HbInquiryHome from EmailInquiry through an explicit intent, without
 * finishing EmailInquiry.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

final class OpenHomeListener implements View.OnClickListener {
	final EmailInquiry emailInquiry;

	OpenHomeListener(EmailInquiry emailInquiry) {
		this.emailInquiry = emailInquiry;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.emailInquiry, HbInquiryHome.class);
		this.emailInquiry.startActivity(intent);
	}
}
