/*
 * Static helpers whose only state is the handler registry. Colour strings from the layout config
 * go through parseRgb. The dp, screen and bitmap helpers read the display metrics and resources of
 * the Context passed in. registerHandler and findHandler share one process-wide map: a screen
 * registers its Handler under a name, and another screen later looks it up and posts to it. The
 * one-line methods forward unchanged to the helper they call.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the screens: layout colours, screen sizes, bitmaps, and a registry of Handlers
 * kept by name, through which one screen hands its result back to the screen that opened it.
 */
public final class ColorParser {

	/**
	 * Lives as long as the process and holds each Handler until a later registration under the
	 * same name replaces it. Lookups use the name alone.
	 */
	private static final Map<String, Handler> handlers = new HashMap<String, Handler>();

	/**
	 * Splits a layout colour "r,g,b" such as "255,128,0" into {255, 128, 0}.
	 */
	public static int[] parseRgb(String rgb) {
		// Needs at least three comma-separated integers. Fewer parts throw
		// ArrayIndexOutOfBoundsException, non-numbers throw NumberFormatException and extra parts
		// are ignored. Each part is trimmed, so " 10, 20 ,30" parses.
		String[] parts = rgb.split(",");
		return new int[] { Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
				Integer.parseInt(parts[2].trim()) };
	}

	public static int[] parseColor(String rgb) { return parseRgb(rgb); }

	public static int[] parse(String rgb) { return parseRgb(rgb); }

	public static int[] toRgb(String rgb) { return parseRgb(rgb); }

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 10.3 dp at density 2.0 gives
		// 20.6 + 0.5 = 21.1, so 21 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) { return dpToPx(context, dp); }

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static Bitmap decodeBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap readBitmap(Context context, int resId) { return decodeBitmap(context, resId); }

	public static Bitmap decodeResource(Context context, int resId) { return decodeBitmap(context, resId); }

	public static Bitmap loadBitmap(Context context, int resId) { return decodeBitmap(context, resId); }

	/**
	 * Loads the image at a URL or file path through the image loader's caches; blocks, so callers
	 * run it off the main thread.
	 */
	public static Bitmap loadImage(String path) {
		return ImageLoader.getInstance().loadImageSync(path);
	}

	/**
	 * Returns a new mutable copy of the bitmap, scaled to the screen width with its aspect kept.
	 */
	public static Bitmap scaleToScreen(Bitmap bitmap, Context context) {
		int width = getScreenWidth(context);
		// Multiplies before dividing to keep integer precision. A 400x300 bitmap on a
		// 1080-pixel-wide screen gets height 300 * 1080 / 400 = 810.
		int height = bitmap.getHeight() * width / bitmap.getWidth();
		// RGB_565 has no alpha, so transparent areas of the source come out opaque.
		Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
		return scaled;
	}

	/**
	 * Keeps the name of the layout (its app_url) last parsed.
	 */
	public static void saveName(Context context, String name) {
		PreferenceStore.getInstance(context).putString("app_url", name);
	}

	public static void sendEmail(Context context, String address, String subject) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// Needed when context is not an Activity. If no app handles mailto, startActivity throws
		// ActivityNotFoundException.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Keeps handler under name, replacing any handler kept there before.
	 */
	public static void registerHandler(Context context, String name, Handler handler) {
		handlers.put(name, handler);
	}

	public static void reportEvent(Context context, String name, Handler handler) { registerHandler(context, name, handler); }

	/**
	 * Returns the handler kept under name, or null when none is.
	 */
	public static Handler findHandler(Context context, String name) {
		return handlers.get(name);
	}

	public static Handler getHandler(Context context, String name) { return findHandler(context, name); }
}
