/*
 * Draws category rows. Each row's name is chosen by locale through AppUtils.pickLocalized from url
 * and coverUrl, and its icon is loaded from quality. getCount treats an unset list as empty, so
 * the adapter can be attached before data arrives. CategoryAdapter reuses getView and getItemAt
 * unchanged.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;

import java.util.List;

import app.model2.VideoInfo;
import app.util.AppUtils;
import app.util.ImageLoaderHelper;

/**
 * Rows of product categories (VideoInfo: url = name, coverUrl = English name, quality = icon). The
 * adapter draws the very list given to setItems, so callers refill that list in place.
 */
public class ProductAdapter extends BaseAdapter {
	Context context;
	List items;

	public ProductAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Casts without checking, so the list must hold only VideoInfo.
	 */
	public VideoInfo getItemAt(int position) {
		return (VideoInfo) items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
		}
		VideoInfo category = getItemAt(position);
		((TextView) convertView.findViewById(R.id.cat_name)).setText(AppUtils.pickLocalized(context, category.url, category.coverUrl));
		ImageLoaderHelper.display((ImageView) convertView.findViewById(R.id.cat_icon), category.quality);
		return convertView;
	}
}
