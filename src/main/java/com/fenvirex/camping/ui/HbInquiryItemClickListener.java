/*
 * Opens ProDetailActivity for a tapped inquiry row. It passes the inquiry's whole item list with
 * the tapped position and the total count, so the detail screen receives every product and not
 * only the tapped one. invoke_type and the quotation id travel as plain extras.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.model2.PagedList;

final class HbInquiryItemClickListener implements AdapterView.OnItemClickListener {
	final HbInquiry inquiry;

	HbInquiryItemClickListener(HbInquiry inquiry) {
		this.inquiry = inquiry;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View v, int position, long id) {
		Intent intent = new Intent(this.inquiry.context, ProDetailActivity.class);
		PagedList pagedPack = new PagedList();
		pagedPack.setPending(this.inquiry.items);
		// PagedList carries the clicked position in pageSize and totalCount in pageIndex, not what
		// those setter names suggest.
		pagedPack.setPageSize(position);
		pagedPack.setPageIndex(this.inquiry.totalCount);
		Bundle bundle = new Bundle();
		// putSerializable needs PagedList, and the items it holds, to be Serializable, or writing
		// the bundle fails when the intent is sent.
		bundle.putSerializable("ListPack", pagedPack);
		intent.putExtras(bundle);
		intent.putExtra("invoke_type", 237);
		intent.putExtra("QuotationId", this.inquiry.quotationId);
		this.inquiry.startActivity(intent);
	}
}
