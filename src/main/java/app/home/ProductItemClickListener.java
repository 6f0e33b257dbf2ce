/*
 * Opens the screen for a tapped category. If any product's height equals the tapped item's width,
 * it opens ProTwoCateActivity; otherwise it opens ProductsListActivity. The tapped item travels as
 * the "bean" extra, and the whole product list travels as a PagedList under "ListPack".
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.model2.PagedList;
import app.model2.VideoInfo;
import com.fenvirex.camping.ui.ProTwoCateActivity;
import com.fenvirex.camping.ui.ProductsListActivity;

import java.util.List;

final class ProductItemClickListener implements OnItemClickListener {

	/**
	 * 产品   点 击 事件
	 */
	final ProductFragment outer;

	ProductItemClickListener(ProductFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoInfo tagCategory = this.outer.adapter.getItemAt(position);
		
		Boolean hasSubCategories = false;
		// Linear scan over allProducts that stops at the first match; an empty list always leads
		// to ProductsListActivity.
		for (VideoInfo item : (List<VideoInfo>) this.outer.allProducts) {
			if (item.height == tagCategory.width) {
				hasSubCategories = true;
				break;
			}
		}
		Intent intent = new Intent(this.outer.context, hasSubCategories ? ProTwoCateActivity.class : ProductsListActivity.class);
		intent.putExtra("bean", tagCategory);
		
		PagedList listPack = new PagedList();
		// Passes the full product list, not only the matching items.
		listPack.setItems(this.outer.allProducts);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("ListPack", listPack);
		
		intent.putExtras(bundle);
		this.outer.startActivity(intent);
	}
}
