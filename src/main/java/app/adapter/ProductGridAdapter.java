/*
 * Binds product cells from DeviceSettings: the name comes through AppUtils.pickLocalized and the
 * icon from getOsVersion via ImageLoaderHelper. An unset list counts as empty. The adapter keeps
 * the caller's list itself, so changes to that list show once the adapter is notified.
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

import app.model2.DeviceSettings;
import app.util.AppUtils;
import app.util.ImageLoaderHelper;

/**
 * Product cells (DeviceSettings: brand = name, model = English name, osVersion = icon) of the
 * product grid and of the search results. Draws the very list given to setItems.
 */
public class ProductGridAdapter extends BaseAdapter {
	Context context;
	List items;

	public ProductGridAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.product_item, parent, false);
		}
		// Every item must be a DeviceSettings; anything else throws ClassCastException here.
		DeviceSettings product = (DeviceSettings) items.get(position);
		((TextView) convertView.findViewById(R.id.pro_name)).setText(AppUtils.pickLocalized(context, product.getBrand(), product.getModel()));
		ImageLoaderHelper.display((ImageView) convertView.findViewById(R.id.pro_icon), product.getOsVersion());
		return convertView;
	}
}
