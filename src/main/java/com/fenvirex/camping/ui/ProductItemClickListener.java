/*
 * Opens ProDetailActivity for a tapped product, passing the item list and position in a serialized
 * PagedList under "ListPack", plus invoke_type 236.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.model2.PagedList;
import app.store.ProPriceDao;

final class ProductItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final EmailInquiry activity;

	ProductItemClickListener(EmailInquiry activity) {
		this.activity=activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.context, ProDetailActivity.class);
		PagedList pack = new PagedList();
		pack.setPending(activity.items);
		// The tapped position travels in the page-size field and the number of stored prices in
		// the page-index field.
		pack.setPageSize(position);
		pack.setPageIndex(ProPriceDao.getInstance(activity.context).count());
		Bundle bundle = new Bundle();
		bundle.putSerializable("ListPack", pack);
		intent.putExtras(bundle);
		intent.putExtra("invoke_type", 236);
		activity.startActivity(intent);
	}
}
