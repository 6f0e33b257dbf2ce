/*
 * Shows one row per quotation: its number, creation time, product count and state, all read from
 * the Account fields described above. Rows are recycled from convertView, and every text is set
 * again, so nothing carries over between quotations.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvirex.camping.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model2.Account;

/**
 * Rows of the member's quotation list (Account from RecordListCallback: id = quotation id,
 * createdAt = inputtime in seconds, count = number of products, status = quotation status, 1 once
 * priced).
 */
public class InquiryListAdapter extends BaseAdapter {
	Context context;
	List items = new ArrayList();

	public InquiryListAdapter(Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.quotation_item, parent, false);
		}
		// createdAt is in seconds, so it is multiplied by 1000L to get milliseconds (90 becomes
		// 90000) before formatting in the device's default time zone. Any status other than 1
		// shows as waiting.
		Account quotation = (Account) items.get(position);
		((TextView) convertView.findViewById(R.id.quotation_no)).setText(context.getString(R.string.quotation_no, quotation.getId()));
		((TextView) convertView.findViewById(R.id.quotation_time)).setText(
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(quotation.getCreatedAt() * 1000L)));
		((TextView) convertView.findViewById(R.id.quotation_count)).setText(context.getString(R.string.quotation_count, quotation.getCount()));
		((TextView) convertView.findViewById(R.id.quotation_state)).setText(
				quotation.getStatus() == 1 ? R.string.quotation_priced : R.string.quotation_waiting);
		return convertView;
	}
}
