/*
 * Callback whose refresh clears the inquiries of the EmailInquiry screen reached through the given
 * handler's owner.
 */
package com.fenvirex.camping.ui;

final class EmailSendCallback extends BaseInquiryHelper {
	final EmailInquiryHandler handler;

	EmailSendCallback(EmailInquiryHandler handler, EmailInquiry activity) {
		super(activity);
		this.handler=handler;
	}

	@Override
	public final void refresh() {
		handler.owner.clearInquiries();
	}
}
