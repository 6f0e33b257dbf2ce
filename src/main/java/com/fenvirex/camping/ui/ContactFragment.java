/*
 * Shows a list of contacts that is loaded asynchronously, with colors taken from the application's
 * ScreenConfig. onCreate stores the activity as context, and onCreateView needs that context, so
 * onCreate must run first. onCreateView builds the views, then starts a load by handing
 * messageHandler to the data model. It also shows the progress bar, records requestTime and sends
 * message 0 to timeoutHandler. Results come back as messages to ContactMessageHandler, which
 * switches views on or off and passes the list to setItems. loadLinks repeats the same request
 * sequence after the views exist.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ContactAdapter;
import app.model2.ScreenConfig;
import app.model.ModelProvider;
import app.util.ColorParser;
import app.util.ImageLoaderHelper;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

import java.util.ArrayList;
import java.util.List;

public final class ContactFragment extends Fragment {
	Context context;
	Bitmap noDataBitmap;
	Bitmap reloadBitmap;
	TextView reloadView;
	/**
	 * setUserVisibleHint only ever sets this to true; it is never reset to false there.
	 */
	boolean visibleToUser;
	boolean reloadShown;
	boolean dataLoaded;
	ImageView headerImage;
	LinearLayout contentLayout;
	ListView listView;
	ContactAdapter adapter;
	List items;
	ProgressBar progressBar;
	int backgroundColor;
	/**
	 * Set to the current time each time a load starts, just before timeoutHandler receives message
	 * 0.
	 */
	long requestTime;
	Handler timeoutHandler;
	Handler messageHandler = new ContactMessageHandler(this);

	public ContactFragment() {
		visibleToUser = false;
		reloadShown = false;
		dataLoaded = false;
		timeoutHandler = new ContactTimeoutHandler(this);
	}

	// ===========================================================================
	// Methods
	// ===========================================================================

	public final void loadLinks() {
		// Only static calls are made here; the result of getInstance is discarded.
		ModelProvider.getInstance();
		ModelProvider.createDataModel().loadContacts(messageHandler, context, "linkList");

		// Assumes onCreateView has already run, because progressBar is only assigned there.
		progressBar.setVisibility(View.VISIBLE);

		// The reload flag and the start time are reset before the timeout handler is started, so
		// that handler sees the new request.
		reloadShown = false;
		requestTime = System.currentTimeMillis();
		timeoutHandler.sendEmptyMessage(0);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		// The application object must be an App; the cast fails otherwise.
		ScreenConfig screenConfig = ((App) context.getApplicationContext()).getScreenConfig();
		// parseRgb must return at least three components, because each result is read at indexes 0
		// to 2.
		int[] viewingMode = ColorParser.parseRgb(screenConfig.link.title);
		int[] menuButtonText = ColorParser.parseRgb(screenConfig.link.url);
		int[] buttonColorDefault = ColorParser.parseRgb(screenConfig.footer.color);
		int[] bottomBarColor = ColorParser.parseRgb(screenConfig.footer.link);
		int[] borderColorDefault = ColorParser.parseRgb(screenConfig.footer.text);
		int borderColor = Color.rgb(borderColorDefault[0],
				borderColorDefault[1], borderColorDefault[2]);
		Color.rgb(viewingMode[0], viewingMode[1],
				viewingMode[2]);
		int buttonBg = Color.rgb(menuButtonText[0], menuButtonText[1],
				menuButtonText[2]);
		Color.rgb(buttonColorDefault[0], buttonColorDefault[1],
				buttonColorDefault[2]);
		backgroundColor = Color.rgb(bottomBarColor[0],
				bottomBarColor[1], bottomBarColor[2]);
		RelativeLayout view = (RelativeLayout) layoutInflater.inflate(
				R.layout.contact, null);
		contentLayout = (LinearLayout) view.findViewById(R.id.layout);
		contentLayout
				.setBackgroundColor(backgroundColor);
		reloadView = (TextView) view.findViewById(R.id.reload);
		reloadView.setBackgroundColor(borderColor);
		reloadView.setTextColor(buttonBg);
		RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) reloadView
				.getLayoutParams();
		// Lifts the reload text by a fifth of the screen height; for example, a height of 1920
		// gives a bottom margin of 384.
		layoutparams.setMargins(0, 0, 0, StartActivity.screenHeight / 5);
		reloadView.setLayoutParams(layoutparams);
		// The reload text starts hidden; ContactMessageHandler hides it again when data arrives.
		reloadView.setVisibility(View.GONE);
		listView = (ListView) view.findViewById(R.id.contact_list);
		headerImage = (ImageView) view.findViewById(R.id.imageView1);
		ModelProvider.getInstance();
		// The request starts before progressBar is assigned on the next line, while the handler's
		// callbacks read progressBar.
		ModelProvider.createDataModel().loadContacts(messageHandler, context, "linkList");
		progressBar = (ProgressBar) view.findViewById(R.id.bar);
		progressBar.setVisibility(View.VISIBLE);
		requestTime = System.currentTimeMillis();
		timeoutHandler.sendEmptyMessage(0);
		reloadView.setOnClickListener(new RefreshClickListener(this));
		LinearLayout.LayoutParams layoutparams1 = (android.widget.LinearLayout.LayoutParams) headerImage
				.getLayoutParams();
		// The header is a quarter of the screen width and half as tall; a width of 1080 gives 270
		// by 135.
		layoutparams1.width = StartActivity.screenWidth / 4;
		layoutparams1.height = layoutparams1.width / 2;
		headerImage.setLayoutParams(layoutparams1);
		// The header image is loaded only when the item count is exactly 1; any other count leaves
		// its space blank but reserved.
		if (screenConfig.item.count == 1)
			ImageLoaderHelper.display(headerImage, screenConfig.item.name);
		else
			headerImage.setVisibility(View.INVISIBLE);
		adapter = new ContactAdapter(context);
		// The adapter shares this list; setItems later refills the adapter's list in place rather
		// than replacing it.
		items = new ArrayList();
		adapter.setData(items);
		listView.setAdapter(adapter);
		// A transparent cache color hint keeps the list from painting a solid color over the
		// background while it scrolls.
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		return view;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = getActivity();
	}

	/**
	 * obj must be a List; its elements are copied into the adapter's list after that list is
	 * cleared, and the adapter is then told to refresh.
	 */
	public final void setItems(Object obj) {
		items = adapter.getItems();
		items.clear();
		items.addAll((List) obj);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void setUserVisibleHint(boolean flag) {
		super.setUserVisibleHint(flag);
		if (flag)
			visibleToUser = flag;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The null and isRecycled checks make sure each bitmap is recycled at most once;
		// noDataBitmap is decoded by ContactMessageHandler for the no-data case.
		if (reloadBitmap != null && !reloadBitmap.isRecycled())
			reloadBitmap.recycle();
		if (noDataBitmap != null && !noDataBitmap.isRecycled())
			noDataBitmap.recycle();
		System.gc();
	}
}
