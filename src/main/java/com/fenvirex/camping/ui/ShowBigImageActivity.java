/*
 * Opens a full-screen zoom view for one product. onCreate reads the product from the intent, wires
 * the back and retry views, and starts the load. reloadImage shows the progress bar and hands the
 * zoom view, the URL and a ShowBigImageLoadListener to the image loader, which reports back
 * through that listener.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.fenvirex.camping.R;
import com.fenvirex.camping.view.MutilTouchImageView;
import com.fenvirex.framework.app.BaseActivity;

import app.model2.DeviceSettings;
import app.util.ImageLoaderHelper;

/**
 * Shows the picture of the product passed as "bean" (its icon URL is getOsVersion()) in a zoom
 * view, scaled to the screen width once it has loaded.
 */
public class ShowBigImageActivity extends BaseActivity {
	MutilTouchImageView zoomView;
	ProgressBar progressBar;
	Bitmap bitmap;
	DeviceSettings product;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_image);
		// The starting intent must carry a DeviceSettings under "bean"; without it product is null
		// and reloadImage throws.
		product = (DeviceSettings) getIntent().getSerializableExtra("bean");
		zoomView = (MutilTouchImageView) findViewById(R.id.show_big_photo_zoom_miv);
		progressBar = (ProgressBar) findViewById(R.id.bar);
		findViewById(R.id.linBack).setOnClickListener(new ShowBigImageBackListener(this));
		findViewById(R.id.reload).setOnClickListener(new ShowBigImageRetryListener(this));
		reloadImage();
	}

	void reloadImage() {
		progressBar.setVisibility(View.VISIBLE);
		ImageLoaderHelper.displayWithListener(zoomView, product.getOsVersion(), new ShowBigImageLoadListener(this));
	}
}
