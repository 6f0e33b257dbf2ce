/*
 * Click handler for the delete dialog's no button: it only dismisses that dialog, so no delete
 * request is sent.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class CancelDeleteListener implements View.OnClickListener {
	final DeleteInquiryClickListener deleteListener;
	private final PromoteDialog dialog;

	CancelDeleteListener(DeleteInquiryClickListener deleteListener, PromoteDialog dialog) {
		this.deleteListener = deleteListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
