/*
 * Click handler for the delete dialog's yes button. It posts a deleteQuotation request with the
 * inquiry's quotationId, and replies go to its loadHandler.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.ApiRequests;

/**
 * 确定删除
 */
final class ConfirmDeleteListener implements View.OnClickListener {
	final DeleteInquiryClickListener deleteListener;

	ConfirmDeleteListener(DeleteInquiryClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public final void onClick(View v) {
		ApiRequests.postWithId(this.deleteListener.inquiry.loadHandler, this.deleteListener.inquiry.context, "deleteQuotation", this.deleteListener.inquiry.quotationId);
	}
}
