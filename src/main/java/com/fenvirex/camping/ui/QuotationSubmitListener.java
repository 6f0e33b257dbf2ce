/*
 * Click listener that posts the stored product ids to "setProductQuotation" with the screen's
 * handler, or toasts a no-data message when none are stored.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

import app.api.ApiRequests;
import app.api.UiHelper;
import app.store.ProPriceDao;

final class QuotationSubmitListener implements android.view.View.OnClickListener {
	final EmailInquiry activity;

	QuotationSubmitListener(EmailInquiry activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		ProPriceDao proDao = ProPriceDao.getInstance(activity.context);
		String pidStr = proDao.getPidList();
		// Only the exact empty string counts as no data; then nothing is sent and the dialog stays
		// open.
		if ("".equals(pidStr)) {
			UiHelper.showToast(activity.context, activity.context.getString(R.string.no_data));
			return;
		}
		ApiRequests.postPids(activity.handler, activity.context, "setProductQuotation", pidStr);
		activity.dialog.dismiss();
	}
}
