/*
 * Shows one product's detail page. onCreate asks the data model to load the product locally, with
 * ProductDetailHandler as the callback. Replies with code 118 or 119 replace product and call
 * bindProduct, which also runs on each onResume. onCreateView sizes and colors the views from the
 * app's ScreenConfig and attaches the price, gallery, large-image and graffiti listeners, each of
 * which reads product from this fragment.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.ModelProvider;
import app.model2.DeviceSettings;
import app.model2.ScreenConfig;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.ImageLoaderHelper;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.framework.app.App;

import java.io.File;

public final class ProductDetailFragment extends Fragment {
	Bitmap bitmap;
	TextView priceText;
	/**
	 * ProductDetailHandler replaces this when a load reply arrives, so the listeners read it at
	 * tap time, not when they are attached.
	 */
	DeviceSettings product;
	ImageView imageView;
	ImageView graffitiButton;

	TextView standardText;
	TextView contentText;
	Button actionButton;
	Context context;
	ImageCache fileCache;
	/**
	 * Created with the fragment so that the loads started in onCreate and by PriceClickListener
	 * can post back to it.
	 */
	Handler handler = new ProductDetailHandler(this);

	/**
	 * Leaves product null. onCreate dereferences product, so only the one-argument constructor
	 * gives a working fragment.
	 */
	public ProductDetailFragment() {

	}

	public ProductDetailFragment(DeviceSettings product) {
		this.product = product;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The request is keyed by product.getWidth(), the same id that ImagesClickListener and
		// PriceClickListener send.
		ModelProvider.getInstance().createDataModel()
				.loadProductLocal(handler, context, "productInfo", product.getWidth(),"0");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScreenConfig appState = ((App) context.getApplicationContext())
				.getScreenConfig();
		fileCache = new ImageCache(context);

		// Each parseRgb result is read at indices 0 to 2 as red, green and blue for Color.rgb. The
		// config strings must therefore yield at least three values.
		int pinkCircle[] = ColorParser.parseRgb(appState.link.title);
		int pinkBaseCircle[] = ColorParser.parseRgb(appState.link.url);

		int deepBg[] = ColorParser.parseRgb(appState.footer.color);
		int deepLetter[] = ColorParser.parseRgb(appState.footer.text);
		int proBg[] = ColorParser.parseRgb(appState.footer.link);
		int proBgText = Color.rgb(proBg[0], proBg[1], proBg[2]);
		Color.rgb(pinkCircle[0], pinkCircle[1],pinkCircle[2]);
		Color.rgb(pinkBaseCircle[0], pinkBaseCircle[1],
				pinkBaseCircle[2]);
		int proInBg = Color.rgb(deepBg[0], deepBg[1], deepBg[2]);
		int moreTxtColor = Color.rgb(deepLetter[0], deepLetter[1],
				deepLetter[2]);
		RelativeLayout rela = (RelativeLayout) inflater.inflate(
				R.layout.pro_detail_fragment, null);
		imageView = (ImageView) rela.findViewById(R.id.img);
		graffitiButton = (ImageView) rela.findViewById(R.id.graffi_btn);
		// The image is made square with its side equal to the screen width, for example 720 by 720
		// on a screen 720 pixels wide.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		params.width = StartActivity.screenWidth;
		params.height = StartActivity.screenWidth;
		imageView.setLayoutParams(params);
		standardText = (TextView) rela.findViewById(R.id.pro_standard);
		contentText = (TextView) rela.findViewById(R.id.content);
		priceText = (TextView) rela.findViewById(R.id.pprice);
		priceText.setBackgroundColor(proBgText);
		// Prices show only to a logged-in member whose type is "CAMPING". The null check comes
		// first, so type is read only when a member exists.
		if (App.getMember() == null||(!App.loggedIn)||(!App.getMember().type.equals("CAMPING"))) {
			priceText.setVisibility(View.GONE);
		}else{
			priceText.setVisibility(View.VISIBLE);
		}
		actionButton = (Button) rela.findViewById(R.id.btn);
		priceText.setOnClickListener(new PriceClickListener(this));
		LinearLayout all_layout = (LinearLayout) rela
				.findViewById(R.id.allayout);
		LinearLayout btn_layout = (LinearLayout) rela
				.findViewById(R.id.btn_layout);
		TextView more_tx = (TextView) rela.findViewById(R.id.more_tx);
		actionButton.setTextColor(moreTxtColor);
		more_tx.setTextColor(moreTxtColor);
		all_layout.setBackgroundColor(proInBg);
		// The listeners keep a reference to this fragment rather than to the product, so each tap
		// uses whatever product the handler last set.
		btn_layout.setOnClickListener(new ImagesClickListener(this));
		imageView.setOnClickListener(new BigImageClickListener(this));
		graffitiButton.setOnClickListener(new GraffitiClickListener(this));
		return rela;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Rebinds so the views reflect the current product each time onResume() runs.
		bindProduct();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			if (bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		System.gc();
	}

	/**
	 * Prefers a graffiti image saved in the file cache under "sl_graffiti" plus
	 * product.getOsVersion(). When no such file exists, the image loader loads from getOsVersion()
	 * itself. The two texts come from AppUtils.pickLocalized, which is given the context and a
	 * pair of product fields for each.
	 */
	public final void bindProduct() {
		File file=fileCache.fileFor("sl_graffiti"+product.getOsVersion());
		if(file.exists()){
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			BitmapDrawable bd = new BitmapDrawable(context.getResources(),bitmap);
			imageView.setImageDrawable(bd);
		}else{
			ImageLoaderHelper.display(imageView, product.getOsVersion());
		}
		String displayName = AppUtils.pickLocalized(context, product.getUserAgent(),product.getDisplayName());
		contentText.setText(displayName);
		String text = AppUtils.pickLocalized(context, product.getMacAddress(),product.getImei());
		actionButton.setText(text);
	}

	public final void setPriceText(Object obj) {
		// ProductDetailHandler calls this for code 226. The cast requires msg.obj to be a String,
		// or a ClassCastException is thrown.
		priceText.setText("");
		priceText.setText((String) obj);
	}
}
