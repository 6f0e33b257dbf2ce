/*
 * Lists basket products with optional checkboxes and deletes the checked ones. Each box's listener
 * adds or removes the product's getWidth id in checked. refresh joins those ids, hands them to
 * ProPriceDao.deleteByIds and then empties the set. refresh leaves items unchanged, so deleted
 * rows stay drawn until a new list is given to setItems.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.model2.DeviceSettings;
import app.store.ProPriceDao;
import app.util.AppUtils;
import app.util.ImageLoaderHelper;

/**
 * Rows of the inquiry basket (DeviceSettings from ProductDetailDao: width = id, brand = name,
 * macAddress = standard, osVersion = icon). With checkboxes shown, the checked products are
 * removed from the basket (pro_price) by refresh().
 */
public class InquiryCheckAdapter extends BaseAdapter {
	Context context;
	Boolean showCheckbox;
	List items = new ArrayList();
	/**
	 * Holds the ids of checked products. Being a set, checking the same id twice adds nothing. It
	 * is keyed by id rather than position, so a check follows its product when rows are recycled.
	 */
	final Set<Integer> checked = new LinkedHashSet<Integer>();

	public InquiryCheckAdapter(Context context, Boolean showCheckbox) {
		this.context = context;
		this.showCheckbox = showCheckbox;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/** Deletes the checked products from the basket. */
	public void refresh() {
		StringBuilder ids = new StringBuilder();
		for (Integer id : checked) {
			// Joins the ids with commas and no leading comma; checked {4, 9} gives "4,9".
			ids.append(ids.length() == 0 ? "" : ",").append(id);
		}
		// With nothing checked, no delete call is made.
		if (ids.length() > 0) {
			ProPriceDao.getInstance(context).deleteByIds(ids.toString());
		}
		checked.clear();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.inquiry_item, parent, false);
		}
		final DeviceSettings product = (DeviceSettings) items.get(position);
		((TextView) convertView.findViewById(R.id.pro_name)).setText(AppUtils.pickLocalized(context, product.getBrand(), product.getModel()));
		((TextView) convertView.findViewById(R.id.pro_standard)).setText(AppUtils.pickLocalized(context, product.getMacAddress(), product.getImei()));
		ImageLoaderHelper.display((ImageView) convertView.findViewById(R.id.pro_icon), product.getOsVersion());
		CheckBox box = (CheckBox) convertView.findViewById(R.id.check);
		// Cleared first so that setChecked on a recycled box does not fire the previous row's
		// listener and add or remove that other product's id.
		box.setOnCheckedChangeListener(null);
		box.setChecked(checked.contains(product.getWidth()));
		// A null showCheckbox hides the boxes.
		box.setVisibility(Boolean.TRUE.equals(showCheckbox) ? View.VISIBLE : View.GONE);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					checked.add(product.getWidth());
				} else {
					checked.remove(product.getWidth());
				}
			}
		});
		return convertView;
	}
}
