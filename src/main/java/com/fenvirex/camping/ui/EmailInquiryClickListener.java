/*
 * Opens EmailInquiry from the product detail screen, building the intent with the detail
 * activity's context.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

final class EmailInquiryClickListener implements View.OnClickListener {
	final ProDetailActivity activity;	

	EmailInquiryClickListener(ProDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, EmailInquiry.class);
        activity.startActivity(intent);
	}
}
