package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;
import app.api.UiHelper;

final class EditModeListener implements View.OnClickListener {
	final HbInquiry inquiry;

	EditModeListener(HbInquiry inquiry) {
		this.inquiry = inquiry;
	}

	@Override
	public final void onClick(View v) {
		// Editing is allowed only when editAllowed is set; otherwise a toast refuses it.
		if (this.inquiry.editAllowed) {
			// editing serves as the adapter's editable flag; ViewModeListener toggles it back,
			// so the two must alternate.
			this.inquiry.editing = !this.inquiry.editing;
			this.inquiry.deleteButton.setVisibility(View.GONE);
			this.inquiry.sureButton.setVisibility(View.VISIBLE);
			this.inquiry.editImage.setVisibility(View.GONE);
			this.inquiry.editText.setVisibility(View.VISIBLE);
			this.inquiry.adapter.setEditable(this.inquiry.editing);
			this.inquiry.adapter.notifyDataSetChanged();
		} else {
			UiHelper.showToast(this.inquiry.context, this.inquiry.getString(R.string.no_edit));
		}
	}
}
