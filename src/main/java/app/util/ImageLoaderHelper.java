/*
 * Wraps the Universal Image Loader singleton so that every display call shares one set of options.
 * The loader must be initialized with a configuration before displayImage is used.
 */
package app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoaderHelper {

	/**
	 * The options clear the view before loading, cache in memory and on disk, apply EXIF
	 * orientation, and decode to RGB_565, which uses 2 bytes per pixel and has no alpha, instead
	 * of 4 bytes for ARGB_8888.
	 */
	static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()

			.resetViewBeforeLoading(true)

			.cacheInMemory(true)

			.cacheOnDisk(true)

			.considerExifParams(true)

			.bitmapConfig(Bitmap.Config.RGB_565)

			.build();

	public static void display(ImageView imageView, String imageUrl) {

		ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions);

	}

	public static void clearMemoryCache() {

		ImageLoader.getInstance().clearMemoryCache();

	}

	public static void clearDiskCache() {

		ImageLoader.getInstance().clearDiskCache();

	}

	/**
	 * Same as display, but the listener receives the loader's start, failure, completion and
	 * cancel callbacks.
	 */
	public static void displayWithListener(ImageView imageView, String imageUrl,
			ImageLoadingListener listener) {

		ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions, listener);

	}
}
