/*
 * Call order matters here. onCreate stores the activity as context, and onCreateView uses that
 * context both to read the app config and to call ColorParser.readBitmap with imageIndex.
 * onDestroy checks isRecycled before recycling the kept bitmap, so a bitmap that is already
 * recycled is skipped, and only then asks for garbage collection.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.model2.ScreenConfig;
import app.util.ColorParser;
import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

/**
 * Shows the one bitmap selected by imageIndex inside a pager item layout. onDestroy releases that
 * bitmap.
 */
public final class ImagePageFragment extends Fragment {

	Context context;
	Bitmap bitmap;
	int imageIndex;

	/**
	 * Leaves imageIndex at 0, so readBitmap is then called with index 0.
	 */
	public ImagePageFragment() {

	}

	/**
	 * Stores the index that onCreateView later passes to ColorParser.readBitmap.
	 */
	public ImagePageFragment(int imageIndex) {
		this.imageIndex = imageIndex;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads context set in onCreate, so onCreate must run before this.
		ScreenConfig pageConfig = ((App) this.context.getApplicationContext()).getConfig();
		// Each parseRgb result is read at indexes 0 to 2 as red, green and blue for Color.rgb
		// below.
		int[] orangearr = ColorParser.parseRgb(pageConfig.link.title);
		int[] orangearr1 = ColorParser.parseRgb(pageConfig.link.url);
		int[] lblgraytvarr = ColorParser.parseRgb(pageConfig.footer.color);
		int[] tabSelectedarr = ColorParser.parseRgb(pageConfig.footer.link);
		int[] tabDefaultarr = ColorParser.parseRgb(pageConfig.footer.text);

		int tabDefaultColor = Color.rgb(tabDefaultarr[0], tabDefaultarr[1], tabDefaultarr[2]);
		int orangeColor = Color.rgb(orangearr[0], orangearr[1], orangearr[2]);
		int orangeColor1 = Color.rgb(orangearr1[0], orangearr1[1], orangearr1[2]);
		int lblgraytvColor = Color.rgb(lblgraytvarr[0], lblgraytvarr[1], lblgraytvarr[2]);
		int tabSelectedColor = Color.rgb(tabSelectedarr[0], tabSelectedarr[1], tabSelectedarr[2]);

		LinearLayout localLinearLayout = (LinearLayout) inflater.inflate(R.layout.usepaper_viewpager_item, null);
		ImageView image = (ImageView) localLinearLayout.findViewById(R.id.imgicon);
		// Kept in a field so onDestroy can recycle it. The ImageView must not draw it after that.
		this.bitmap = ColorParser.readBitmap(this.context, this.imageIndex);
		image.setImageBitmap(this.bitmap);
		return localLinearLayout;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.context = getActivity();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy without a prior onCreateView, and the isRecycled check
		// skips a bitmap that is already recycled.
		if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
			this.bitmap.recycle();
			System.gc();
		}
	}
}
