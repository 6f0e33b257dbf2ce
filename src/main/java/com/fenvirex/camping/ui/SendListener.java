/*
 * Send button handler that opens the send dialog only when EmailInquiry has at least one item;
 * otherwise it toasts a no-data message.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;
import app.api.UiHelper;

final class SendListener implements View.OnClickListener {
	final EmailInquiry emailInquiry;

	SendListener(EmailInquiry emailInquiry) {
		this.emailInquiry = emailInquiry;
	}

	@Override
	public final void onClick(View v) {
		if (emailInquiry.items.size() > 0) {
			emailInquiry.showSendDialog();
		} else {
			UiHelper.showToast(emailInquiry.context, emailInquiry.context.getString(R.string.no_data));
		}
	}
}
