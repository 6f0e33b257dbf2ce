package com.fenvirex.camping.ui;

import android.view.View;

final class ViewModeListener implements View.OnClickListener {
	final HbInquiry inquiry;

	ViewModeListener(HbInquiry inquiry) {
		this.inquiry = inquiry;
	}

	@Override
	public final void onClick(View v) {
		// This toggles editing rather than clearing it, so it relies on EditModeListener having
		// set it first.
		this.inquiry.editing = !this.inquiry.editing;
		this.inquiry.editImage.setVisibility(View.VISIBLE);
		this.inquiry.editText.setVisibility(View.GONE);
		this.inquiry.deleteButton.setVisibility(View.VISIBLE);
		this.inquiry.sureButton.setVisibility(View.GONE);
		this.inquiry.adapter.setEditable(this.inquiry.editing);
		this.inquiry.adapter.notifyDataSetChanged();
	}
}
