/*
 * Shows video cells. Each is captioned with getUrl and covered with the bitmap decoded from the
 * ImageCache file named for getTitle. The decode runs on every getView, so a cover stored later by
 * VideoListHandler appears on the next redraw. Rows are recycled, and the caption and image are
 * set anew each time.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;

import java.util.List;

import app.model2.TaskRecord;
import app.util.ImageCache;

/**
 * Video cells of the Video tab (TaskRecord: title = cover URL, url = caption). The cover is the
 * file ImageCache holds for its URL (VideoListHandler fetches it and sends 220); none yet, none shown.
 * Draws the very list given to setItems.
 */
public class VideoGridAdapter extends BaseAdapter {
	Context context;
	List items;

	public VideoGridAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	public TaskRecord getItemAt(int position) {
		return (TaskRecord) items.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
		}
		TaskRecord video = getItemAt(position);
		((TextView) convertView.findViewById(R.id.video_title)).setText(video.getUrl());
		// A fresh ImageCache is made for each row. BitmapFactory.decodeFile returns null for a
		// missing or unreadable file, and setting that null clears the cover.
		String cover = new ImageCache(context).fileFor(video.getTitle()).getAbsolutePath();
		((ImageView) convertView.findViewById(R.id.video_cover)).setImageBitmap(BitmapFactory.decodeFile(cover));
		return convertView;
	}
}
