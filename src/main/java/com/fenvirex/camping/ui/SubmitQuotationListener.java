/*
 * Sends the prices chosen in HbInquiry's adapter as JSON under SetProductPriceQuotation with the
 * quotationId, and replies go to loadHandler.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;
import app.api.ApiRequests;
import app.api.UiHelper;

import java.util.Map;

final class SubmitQuotationListener implements View.OnClickListener {
	final HbInquiry inquiry;

	SubmitQuotationListener(HbInquiry inquiry) {
		this.inquiry = inquiry;
	}

	@Override
	public final void onClick(View v) {
		// The button is disabled and the progress bar shown before the check, so the empty branch
		// below has to restore both.
		this.inquiry.sureButton.setEnabled(false);
		this.inquiry.progressBar.setVisibility(View.VISIBLE);
		Map map = this.inquiry.adapter.getSelectedPrices();
		// If the key iterator has a next entry, at least one price was selected.
		if (map.keySet().iterator().hasNext()) {
			String jsonData = HbInquiry.buildPriceJson(map);
			ApiRequests.postPqAndPs(this.inquiry.loadHandler, this.inquiry.context, "SetProductPriceQuotation", this.inquiry.quotationId,
					jsonData);
		} else {
			this.inquiry.sureButton.setEnabled(true);
			this.inquiry.progressBar.setVisibility(View.GONE);
			UiHelper.showToast(this.inquiry.context, this.inquiry.context.getString(R.string.selectone));
		}
	}
}
