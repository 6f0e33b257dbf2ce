package com.fenvirex.camping.ui;

/**
 * Keeps an EmailInquiry reference; refresh is an empty hook that subclasses can override.
 */
public class BaseInquiryHelper {
	final EmailInquiry inquiry;

	public BaseInquiryHelper(EmailInquiry inquiry) {
		this.inquiry = inquiry;
	}

	public void refresh() {
	}
}
