/*
 * Draws a quotation's product lines and, when editable, collects a price for each line. setItems
 * and setEditable must be called before the list draws, since getView reads both. Each row's
 * watcher writes the field's text into prices, keyed by the line id from getHeight.
 * getSelectedPrices then filters that map into its result. The watcher is added after the field is
 * filled, so only rows the user actually edited reach prices, even though every field shows a
 * price.
 */
package adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model2.DeviceSettings;
import app.util.AppUtils;
import app.util.ImageLoaderHelper;

/**
 * Products of one quotation (DeviceSettings from ProductListCallback: height = quotation line id,
 * brand = name, macAddress = standard, osVersion = icon, timezone = price). When editable, each
 * row takes a price; getSelectedPrices gives the line ids with the prices typed.
 */
public class QuotationDetailAdapter extends BaseAdapter {
	Context context;
	List items = new ArrayList();
	boolean editable;
	/**
	 * Maps a line id to the raw text as typed, empty strings included. It outlives row
	 * re-creation, so an edit made on a row that scrolled away comes back when the row is drawn
	 * again.
	 */
	final Map<Integer, String> prices = new LinkedHashMap<Integer, String>();

	public QuotationDetailAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/** Line id to the price typed for it, for the rows given a price. */
	public Map getSelectedPrices() {
		Map<Integer, String> selected = new LinkedHashMap<Integer, String>();
		for (Map.Entry<Integer, String> e : prices.entrySet()) {
			// Blank or whitespace-only text is dropped: "  " is left out, and " 12.5 " comes back
			// as "12.5".
			if (e.getValue().trim().length() > 0) {
				selected.put(e.getKey(), e.getValue().trim());
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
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
		// A new row each time, so that each price field's watcher belongs to one line.
		View row = LayoutInflater.from(context).inflate(R.layout.quotation_detail_item, parent, false);
		final DeviceSettings product = (DeviceSettings) items.get(position);
		((TextView) row.findViewById(R.id.pro_name)).setText(AppUtils.pickLocalized(context, product.getBrand(), product.getModel()));
		((TextView) row.findViewById(R.id.pro_standard)).setText(AppUtils.pickLocalized(context, product.getMacAddress(), product.getImei()));
		ImageLoaderHelper.display((ImageView) row.findViewById(R.id.pro_icon), product.getOsVersion());
		TextView price = (TextView) row.findViewById(R.id.price);
		price.setText(product.getTimezone());
		EditText input = (EditText) row.findViewById(R.id.edit_price);
		price.setVisibility(editable ? View.GONE : View.VISIBLE);
		input.setVisibility(editable ? View.VISIBLE : View.GONE);
		// A typed value wins over the server price, so an edit survives the row being redrawn; a
		// line that was never edited shows getTimezone.
		String typed = prices.get(product.getHeight());
		input.setText(typed != null ? typed : product.getTimezone());
		// Added after setText so that filling the field does not count as an edit. A cleared field
		// stores "", which getSelectedPrices then drops.
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				prices.put(product.getHeight(), s.toString());
			}
		});
		return row;
	}
}
