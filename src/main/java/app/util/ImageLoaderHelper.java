package app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageLoaderHelper {

	/**
	 * One option set serves every display call; RGB_565 uses 2 bytes per pixel, so a 1000x1000
	 * image takes about 2 MB instead of 4.
	 */
	static ac.d_2 displayOptions = new ac.e_2()

			.a()

			.b()

			.c().d()

			.e()

			.f()

			.a(Bitmap.Config.RGB_565)

			.g();

	public static void display(ImageView ImageView, String imageUrl) {

		ac.f_2.a().a(imageUrl, ImageView, displayOptions);

	}

	public static void clearMemoryCache() {

		ac.f_2.a().b();

	}

	public static void clearDiskCache() {

		ac.f_2.a().c();

	}

	public static void displayWithListener(ImageView ImageView, String imageUrl,
			ad.e_2 listener) {

		ac.f_2.a().a(imageUrl, ImageView, displayOptions, listener);

	}
}
