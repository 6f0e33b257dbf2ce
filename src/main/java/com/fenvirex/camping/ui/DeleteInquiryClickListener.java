/*
 * Builds a confirm dialog for deleting the current HbInquiry quotation. It shows the dialog, then
 * wires the yes button to ConfirmDeleteListener and the no button to CancelDeleteListener.
 */
package com.fenvirex.camping.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;

final class DeleteInquiryClickListener implements View.OnClickListener {
	final HbInquiry inquiry;

	DeleteInquiryClickListener(HbInquiry inquiry) {
		this.inquiry = inquiry;
	}

	@Override
	public final void onClick(View v) {
		PromoteDialog confirmDialog = new PromoteDialog(this.inquiry.context, this.inquiry.appData, this.inquiry.context.getString(R.string.delete_inquiry),
				this.inquiry.context.getString(R.string.sure_delete));
		((ImageView) confirmDialog.getWindow().findViewById(R.id.picon)).setImageResource(R.drawable.delete_inquiry);
		// The dialog is shown only while the activity is not finishing, so no window is attached
		// to an activity that is going away. The buttons below are wired either way.
		if (!this.inquiry.isFinishing())
			confirmDialog.show();
		
		TextView yesView = (TextView) confirmDialog.getWindow().findViewById(R.id.yes);
		TextView noView = (TextView) confirmDialog.getWindow().findViewById(R.id.no);
		
		yesView.setOnClickListener(new ConfirmDeleteListener(this));
		noView.setOnClickListener(new CancelDeleteListener(this, confirmDialog));
	}
}
