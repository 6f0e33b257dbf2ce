/*
 * Shows a progress dialog, creating it on the first click, and starts ExportThread to build the
 * email text off the UI thread.
 */
package com.fenvirex.camping.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.fenvirex.camping.R;

final class ExportClickListener implements View.OnClickListener {
	final EmailInquiry emailInquiry;

	ExportClickListener(EmailInquiry emailInquiry) {
		this.emailInquiry = emailInquiry;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is created once and then reused. A later click shows it again only if the
		// activity is not finishing.
		if (emailInquiry.dialog == null) {
			emailInquiry.dialog = ProgressDialog.show(emailInquiry.context, "", emailInquiry.context.getString(R.string.loadding));
		} else if (!emailInquiry.isFinishing()) {
			emailInquiry.dialog.show();
		}

		new ExportThread(this).start();
		emailInquiry.dialog.dismiss();
	}
}
