/*
 * Handles HbInquiry's replies by message code. Codes 271, 234, 233 and 272 each re-enable the sure
 * button and hide the progress bar, which undoes what SubmitQuotationListener sets before a
 * request. Codes 112, 233 and 272 toast the string in msg.obj, and 118 passes an Object[] to
 * onQuotationLoaded.
 */
package com.fenvirex.camping.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.api.UiHelper;

final class HbInquiryHandler extends Handler {
	final HbInquiry inquiry;

	HbInquiryHandler(HbInquiry inquiry) {
		this.inquiry = inquiry;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 271:
			this.inquiry.sureButton.setEnabled(true);
			this.inquiry.progressBar.setVisibility(View.GONE);
			this.inquiry.onLoadStart();
			// On success it reloads, shows a confirmation dialog unless the activity is finishing,
			// then clicks the edit image in code and shows it again in place of the edit text.
			Dialog dialog = new ClearSuccessDialog(this.inquiry.context, this.inquiry.context.getString(R.string.reply_success));
			if (!this.inquiry.isFinishing()) {
				dialog.show();
			}
			this.inquiry.editImage.performClick();
			this.inquiry.editImage.setVisibility(View.VISIBLE);
			this.inquiry.editText.setVisibility(View.GONE);
			break;
		case 112:
			UiHelper.showToast(this.inquiry.context, (String) msg.obj);
			break;
		case 234:
			this.inquiry.sureButton.setEnabled(true);
			this.inquiry.progressBar.setVisibility(View.GONE);
			((Activity) this.inquiry.context).setResult(235);
			this.inquiry.finish();
			break;
		case 233:
			this.inquiry.sureButton.setEnabled(true);
			this.inquiry.progressBar.setVisibility(View.GONE);
			UiHelper.showToast(this.inquiry.context, (String) msg.obj);
			break;
		case 118:
			this.inquiry.onQuotationLoaded((Object[]) msg.obj);
			break;
		case 272:
			this.inquiry.sureButton.setEnabled(true);
			this.inquiry.progressBar.setVisibility(View.GONE);
			UiHelper.showToast(this.inquiry.context, (String) msg.obj);
			break;
		}
	}
}
