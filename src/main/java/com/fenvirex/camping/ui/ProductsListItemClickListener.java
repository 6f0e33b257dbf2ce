/*
 * Opens ProDetailActivity for a clicked product, packing the current list state into a PagedList
 * under ListPack and adding invoke_type 239 and a newProducts flag.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.model2.PagedList;

final class ProductsListItemClickListener implements AdapterView.OnItemClickListener {
	final ProductsListActivity activity;

	ProductsListItemClickListener(ProductsListActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity.context, ProDetailActivity.class);
        PagedList listPack = new PagedList();
        listPack.setPending(activity.products);
        // The pack's pageSize field carries the clicked position and its pageIndex the response
        // count, so a tap on the fourth item sends 3.
        listPack.setPageSize(position);
        listPack.setPageIndex(activity.response.getCount());
        listPack.setItems(activity.response.getItems());
        Bundle bundle = new Bundle();
        bundle.putSerializable("ListPack", listPack);
        intent.putExtras(bundle);
        intent.putExtra("invoke_type", 239);
        // newProducts is true only when the header backgroundColor is 1 and the category width is
        // -1.
        intent.putExtra("newProducts", activity.config.header.backgroundColor == 1 && activity.category.getWidth() == -1);
        activity.startActivity(intent);
    }
}
