/*
 * Fills the Member tab's grid from a list of Session cells, reusing convertView. Each call sets
 * both the icon and the label, including the empty case, so a recycled cell never keeps the
 * previous cell's picture or text. items must not be null, since getCount reads it directly.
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

import java.util.ArrayList;
import java.util.List;

import app.model2.Session;

/**
 * The menu grid of the Member tab: one cell per Session, its label in token and its icon drawable
 * in expiresIn. A Session with neither is drawn as an empty cell.
 */
public final class MenuListAdapter extends BaseAdapter {
	private final Context context;
	private List<Session> items = new ArrayList<Session>();

	public MenuListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<Session> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
		Session item = items.get(position);
		ImageView icon = (ImageView) cell.findViewById(R.id.imgicon);
		// A zero resource id means no icon; clearing the drawable removes whatever a recycled cell
		// showed before.
		if (item.getExpiresIn() != 0) {
			icon.setImageResource(item.getExpiresIn());
		} else {
			icon.setImageDrawable(null);
		}
		((TextView) cell.findViewById(R.id.name)).setText(item.getToken() == null ? "" : item.getToken());
		return cell;
	}
}
