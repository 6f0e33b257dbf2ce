/*
 * Binds ContactItem rows using colours from the screen config's item block. tags gives the row
 * background, images the title colour and description the icon background, each as an "r,g,b"
 * string. setData replaces the list the adapter reads. Rows are reused from convertView, and no
 * reset is needed because every colour, text and image is set again on each call.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

import java.util.ArrayList;
import java.util.List;

import app.model2.ContactItem;
import app.model2.ItemDetail;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageLoaderHelper;

/**
 * The contact links: one row per ContactItem with its icon and localized title. Rows alternate
 * the odd/even background and font colours of the layout's Contact block.
 */
public final class ContactAdapter extends BaseAdapter {
	private final Context context;
	private List items = new ArrayList();

	public ContactAdapter(Context context) {
		this.context = context;
	}

	public void setData(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	@Override
	public int getCount() {
		// items must not be null; after setData(null) this line throws.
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
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false);
		ContactItem item = (ContactItem) items.get(position);
		// The config is read for every row, so a layout change shows on the next redraw.
		ItemDetail theme = ((App) context.getApplicationContext()).getScreenConfig().item;
		// position % 2 picks index 0 for even rows and 1 for odd ones; row 3, for example, takes
		// tags[1]. Both arrays need at least two entries.
		int[] bg = ColorParser.parseRgb(theme.tags[position % 2]);
		int[] font = ColorParser.parseRgb(theme.images[position % 2]);
		row.setBackgroundColor(Color.rgb(bg[0], bg[1], bg[2]));
		TextView title = (TextView) row.findViewById(R.id.name);
		title.setTextColor(Color.rgb(font[0], font[1], font[2]));
		title.setText(AppUtils.pickLocalized(context, item.title, item.enTitle));
		ImageView icon = (ImageView) row.findViewById(R.id.imgicon);
		int[] iconBg = ColorParser.parseRgb(theme.description);
		icon.setBackgroundColor(Color.rgb(iconBg[0], iconBg[1], iconBg[2]));
		ImageLoaderHelper.display(icon, item.icon);
		return row;
	}
}
