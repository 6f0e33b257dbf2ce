/*
 * Second-level category list: from the categories passed in "ListPack", it keeps those linked to
 * the category passed as "bean" and shows them in a ListView through CategoryAdapter. The header
 * shows a localized category name, the theme title color and the cached back icon. Item clicks and
 * the back area are handled by listeners bound to this activity. onDestroy recycles the icon.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.CategoryAdapter;
import app.model2.PagedList;
import app.model2.ScreenConfig;
import app.model2.VideoInfo;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageCache;

public class ProTwoCateActivity extends BaseActivity {
	Context context;
	ListView listView;
	CategoryAdapter adapter;	
	RelativeLayout topLayout;	
	ImageView backImage;
	TextView catNameText;	
	VideoInfo category;
	/**
	 * allItems is every category in the pack, matchedList is the filtered subset, and displayList
	 * is the copy handed to the adapter.
	 */
	List allItems, matchedList, displayList;
	Bitmap backBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context= this;
		// The layout must be set before the views below are looked up.
		this.setContentView(R.layout.products__er_activity);
		this.listView=(ListView) this.findViewById(R.id.listview_er);
		this.catNameText = (TextView) this.findViewById(R.id.cat_name);				
		this.backImage = (ImageView) this.findViewById(R.id.imgBack);
		this.topLayout = (RelativeLayout) this.findViewById(R.id.top_layout);
		
		App app = (App) this.context.getApplicationContext();
		ScreenConfig config = app.getScreenConfig();		
		
		int[] intR = ColorParser.toRgb(config.link.title);
		int[] intTitle = ColorParser.toRgb(config.link.url);
		int[] intP = ColorParser.toRgb(config.footer.color);
		int[] intG = ColorParser.toRgb(config.footer.link);
		int[] intY = ColorParser.toRgb(config.footer.text);
	
		int nY = Color.rgb(intY[0],intY[1],intY[2]);	
		int nR = Color.rgb(intR[0],intR[1],intR[2]);	
		int nTitle = Color.rgb(intTitle[0],intTitle[1],intTitle[2]);	
		int nP = Color.rgb(intP[0],intP[1],intP[2]);
		int nG = Color.rgb(intG[0],intG[1],intG[2]);
		
		// Both extras are required; without "bean" or the pack, the later calls on category or
		// pack throw NullPointerException.
		this.category = (VideoInfo) this.getIntent().getSerializableExtra("bean");
		PagedList pack = (PagedList)this.getIntent().getExtras().getSerializable("ListPack");
		this.allItems = pack.getItems();
		
		// The displayed name is chosen by AppUtils.pickLocalized from two values on the category.
		this.catNameText.setText(AppUtils.pickLocalized(this.context, category.getUrl(), category.getCoverUrl()));
		this.adapter = new CategoryAdapter(this.context);
		this.displayList = new ArrayList();
		this.matchedList = new ArrayList();
		// keep the sub-categories whose parent is the selected category
		for (Object o : this.allItems) {
			VideoInfo cat = (VideoInfo)o;
			// Compares the candidate's height field with the selected category's width field using
			// ==; if nothing matches, the list shown is empty.
			if (category.width == cat.height)
				matchedList.add(cat);
		}
		
		ImageCache cache = new ImageCache(this.context);
		String logo = config.link.iconPath;
		File imgback = cache.layoutFileFor(logo);
		String backPath = imgback.getAbsolutePath();
		this.backBitmap = BitmapFactory.decodeFile(backPath);
		
		this.backImage.setImageBitmap(this.backBitmap);
		this.topLayout.setBackgroundColor(nR);
		this.catNameText.setTextColor(nTitle);		
		
		// The matches are copied into displayList in the same order they had in the pack.
		this.displayList.addAll(matchedList);
		this.adapter.setItems(this.displayList);
		this.listView.setAdapter(this.adapter);
		
		this.listView.setOnItemClickListener(new ProTwoCateItemClickListener(this));		
		findViewById(R.id.linBack).setOnClickListener(new ProTwoCateBackClickListener(this));		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.backBitmap!=null && !this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
			// System.gc is requested only after the icon has actually been recycled.
			System.gc();
		}
	}
}
