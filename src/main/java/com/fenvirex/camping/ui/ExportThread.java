/*
 * Copies the selected items from EmailInquiry and builds a plain-text block for them. It sends the
 * text to the inquiry's handler with code 243. When nothing is selected it sends code 101 with a
 * no-products message instead.
 */
package com.fenvirex.camping.ui;

import com.fenvirex.camping.R;
import app.api.UiHelper;
import app.model2.DeviceSettings;

/**
 * 在线程中生成Email内容
 */
final class ExportThread extends Thread {
	final ExportClickListener listener;

	ExportThread(ExportClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		super.run();
		this.listener.emailInquiry.selectedItems = EmailInquiry.copyItems(this.listener.emailInquiry);
		int size = this.listener.emailInquiry.selectedItems.size();
		if (size > 0) {
			// A fresh buffer on each run stops earlier exports from piling up. Each item adds a
			// block that is numbered from 1, so with two items the second block starts with the
			// pro label and then 2. Each field value passes through valueOrDefault.
			this.listener.emailInquiry.buffer = new StringBuffer();
			for (int i = 0; i < size; i++) {
				DeviceSettings item = (DeviceSettings) this.listener.emailInquiry.selectedItems.get(i);
				this.listener.emailInquiry.buffer.append(String.valueOf(this.listener.emailInquiry.context.getString(
						R.string.pro))
						+ (i + 1) + "\n")
						.append(String.valueOf(this.listener.emailInquiry.context.getString(R.string.standard)) + "\t"
								+ EmailInquiry.valueOrDefault(this.listener.emailInquiry, item.macAddress) + "\t\n")
						.append(String.valueOf(this.listener.emailInquiry.context.getString(R.string.name)) + "\t"
								+ EmailInquiry.valueOrDefault(this.listener.emailInquiry, item.brand) + "\n")
						.append(String.valueOf(this.listener.emailInquiry.context.getString(R.string.size)) + "\t"
								+ EmailInquiry.valueOrDefault(this.listener.emailInquiry, item.carrier) + "\n\n");
			}
			UiHelper.sendMessage(this.listener.emailInquiry.handler, 243, this.listener.emailInquiry.buffer.toString());
		} else {
			UiHelper.sendMessage(this.listener.emailInquiry.handler, 101, this.listener.emailInquiry.context.getString(R.string.toast_no_pro_emial));
		}
	}
}
