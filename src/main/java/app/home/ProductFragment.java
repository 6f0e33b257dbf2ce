/*
 * Shows a list of product entries, loaded through the DataRequester that
 * ModelProvider.createDataModel returns, using the "categoryList" key. Each load resets
 * lastLoadTime and starts OfflineCheckHandler's timeout poll. ProductLoadHandler receives the
 * result codes and updates the views and the list. showProducts refills the adapter's own list,
 * which the products field also holds, keeping only entries whose height is 0. Views and state are
 * package-private fields so both handlers can change them directly.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ProductAdapter;
import app.model.ModelProvider;
import app.model2.ScreenConfig;
import app.model2.VideoInfo;
import app.request.DataRequester;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.PreferenceStore;

import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.framework.app.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProductFragment extends Fragment {
    boolean userVisible = false;
    RelativeLayout contentLayout;
    ListView listView;
    /**
     * Reload-state bitmap created by OfflineCheckHandler on timeout; recycled in onDestroy.
     */
    Bitmap backgroundBitmap;
    /**
     * No-data bitmap created by ProductLoadHandler for code 115; recycled in onDestroy.
     */
    Bitmap emptyBitmap;
    ProductAdapter adapter;
    String token;
    /**
     * The same list instance the adapter displays; changes to it show after notifyDataSetChanged.
     */
    List products;
    ScreenConfig appConfig;
    Context context;
    ProgressBar progressBar;
    /**
     * Full unfiltered list from the latest result, before the height filter.
     */
    List allProducts;
    Handler loadHandler = new ProductLoadHandler(this);
    TextView reloadButton;
    /**
     * loadTimedOut ends OfflineCheckHandler's polling once the reload state is shown,
     * loadSucceeded ends it after a 118 result, and lastLoadTime starts the 10-second window.
     */
    boolean loadTimedOut = false;
    boolean loadSucceeded = false;
    long lastLoadTime;
    Handler timeoutHandler = new OfflineCheckHandler(this);
    /**
     * Footer colour, which ProductLoadHandler reuses to restore contentLayout after a no-data or
     * reload background.
     */
    int backgroundColor;
    int titleColor;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // context must already be set, which onCreate does before the framework calls
        // onCreateView.
        appConfig = ((App) context.getApplicationContext()).getConfig();
        // The first three entries of each parsed array become red, green and blue for Color.rgb,
        // so parseColor must return at least three values per string.
        int[] baseColors = ColorParser.parseColor(appConfig.link.title);
        int[] textColors = ColorParser.parseColor(appConfig.link.url);
        int[] footerColors = ColorParser.parseColor(appConfig.footer.color);
        int[] footerTitleColors = ColorParser.parseColor(appConfig.footer.link);
        int[] footerButtonColors = ColorParser.parseColor(appConfig.footer.text);
        int buttonColorValue = Color.rgb(footerButtonColors[0], footerButtonColors[1], footerButtonColors[2]);
        int baseColorValue = Color.rgb(baseColors[0], baseColors[1], baseColors[2]);
        int textColorValue = Color.rgb(textColors[0], textColors[1], textColors[2]);
        backgroundColor = Color.rgb(footerColors[0], footerColors[1], footerColors[2]);
        titleColor = Color.rgb(footerTitleColors[0], footerTitleColors[1], footerTitleColors[2]);
        RelativeLayout rootLayout = (RelativeLayout) layoutInflater.inflate(com.fenvirex.camping.R.layout.product_fragment, null);
        View titleLabel = rootLayout.findViewById(com.fenvirex.camping.R.id.layout);
        View statusText = rootLayout.findViewById(com.fenvirex.camping.R.id.text1);
        View offlineText = rootLayout.findViewById(com.fenvirex.camping.R.id.text2);
        rootLayout.setBackgroundColor(backgroundColor);
        progressBar = (ProgressBar) rootLayout.findViewById(com.fenvirex.camping.R.id.bar);
        contentLayout = (RelativeLayout) rootLayout.findViewById(com.fenvirex.camping.R.id.re_layout);
        reloadButton = (TextView) rootLayout.findViewById(com.fenvirex.camping.R.id.reload);
        reloadButton.setBackgroundColor(buttonColorValue);
        reloadButton.setTextColor(textColorValue);
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) reloadButton.getLayoutParams();
        // The bottom margin is a fifth of the screen height, e.g. 384 px on a 1920 px screen.
        buttonParams.setMargins(0, 0, 0, StartActivity.screenHeight / 5);
        reloadButton.setLayoutParams(buttonParams);
        // OfflineCheckHandler makes the button visible when a load times out, and
        // a 118 or 119 result hides it again.
        reloadButton.setVisibility(View.GONE);
        listView = (ListView) rootLayout.findViewById(com.fenvirex.camping.R.id.product_list);
        PreferenceStore sharedPrefs = PreferenceStore.getInstance(context);
        String[] defaultValues = new String[1];
        defaultValues[0] = "";
        // An empty default means no stored token; only a non-empty value is decoded, so an absent
        // token is sent as the empty string.
        token = sharedPrefs.getString("token", defaultValues);
        if (!"".equals(token)) token = AppUtils.base64Decode(token);
        Context appContext = context;
        ModelProvider.getInstance();
        DataRequester model = ModelProvider.createDataModel();
        model.loadCategories(loadHandler, appContext, "categoryList", token);
        // The 10-second window starts right after the load is issued, and the first poll message
        // goes out immediately after.
        lastLoadTime = System.currentTimeMillis();
        timeoutHandler.sendEmptyMessage(0);
        reloadButton.setOnClickListener(new HomeCategoryClickListener(this));
        adapter = new ProductAdapter(appContext);
        products = new ArrayList();
        // The adapter is given products itself, so showProducts can later fetch and refill the
        // same list through adapter.getItems().
        adapter.setItems(products);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProductItemClickListener(this));
        return rootLayout;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        ColorParser.registerHandler(context, "productFragment", loadHandler);
    }

    public final void showProducts(Object data) {
        // The adapter's list is refilled in place rather than replaced, so the adapter keeps its
        // reference.
        products = (adapter.getItems());
        products.clear();
        // data must be a List of VideoInfo; any other element type throws ClassCastException in
        // the loop.
        allProducts = (List) data;
        List filtered = new ArrayList();
        Iterator iter = allProducts.iterator();
        while (iter.hasNext()) {
            VideoInfo video = (VideoInfo) iter.next();
            // Only entries with height 0 are shown, e.g. heights 0, 5, 0 yield two rows while
            // allProducts still holds all three.
            if (video.height == 0) filtered.add(video);
        }
        products.addAll(filtered);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again resets the timeout window and reloads with a freshly read token,
        // so a token saved while hidden is used.
        if (!hidden) {
            progressBar.setVisibility(View.VISIBLE);
            loadTimedOut = false;
            lastLoadTime = System.currentTimeMillis();
            timeoutHandler.sendEmptyMessage(0);
            PreferenceStore prefs = PreferenceStore.getInstance(context);
            String[] defaults = new String[1];
            defaults[0] = "";
            token = prefs.getString("token", defaults);
            if (!"".equals(token)) token = AppUtils.base64Decode(token);
            Context ctx = context;
            ModelProvider.getInstance();
            DataRequester model = ModelProvider.createDataModel();
            model.loadCategories(loadHandler, ctx, "categoryList", token);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists there is nothing to show yet; onCreateView makes the first load.
        if (isVisibleToUser && getView() != null) {
            userVisible = isVisibleToUser;
            progressBar.setVisibility(View.VISIBLE);
            loadTimedOut = false;
            lastLoadTime = System.currentTimeMillis();
            timeoutHandler.sendEmptyMessage(0);
            Context ctx = context;
            ModelProvider.getInstance();
            DataRequester model = ModelProvider.createDataModel();
            // This path sends "0" as the token instead of the stored one.
            model.loadCategories(loadHandler, ctx, "categoryList", "0");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled only if it was created and is not already recycled.
        if (!(backgroundBitmap == null || backgroundBitmap.isRecycled())) {
            backgroundBitmap.recycle();
        }
        if (!(emptyBitmap == null || emptyBitmap.isRecycled())) {
            emptyBitmap.recycle();
        }
        if (allProducts != null) {
            allProducts.clear();
            allProducts = null;
        }
        // products is the adapter's own list, so clearing it also empties what the adapter holds.
        products.clear();
        products = null;
        System.gc();
    }
}
