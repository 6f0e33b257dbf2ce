/*
 * Shows one article on the home screen: it starts an article load whose results arrive on
 * updateHandler, starts a once-a-second timeout poll on timeoutHandler, and switches between a
 * progress bar, the article content and a reload view. The flags timedOut and dataLoaded and the
 * field startTime are shared with the handler, timeout and reload classes. context is taken in
 * onCreate, which the fragment lifecycle runs before onCreateView reads it. Bitmaps decoded by the
 * handlers for backgrounds are recycled in onDestroy.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.model.ModelProvider;
import app.model2.ArticleRecord;
import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageLoaderHelper;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

public final class HomeFragment extends Fragment
{
    RelativeLayout layoutView;
    RelativeLayout rootView;
    ArticleRecord article;
    Bitmap backgroundBitmap;
    Bitmap noDateBitmap;
    boolean userVisible;
    boolean timedOut;
    boolean dataLoaded;
    ProgressBar progressBar;
    TextView reloadText;
    Context context;
    int backgroundColor;
    ScrollView scrollView;
    ImageView imageView;
    long startTime;
    Handler updateHandler;
    Handler timeoutHandler;

    /**
     * Both handlers are built here, so they bind to the looper of the thread that constructs the
     * fragment, and their callbacks touch the views on that thread.
     */
    public HomeFragment() {
        this.userVisible = false;
        this.timedOut = false;
        this.dataLoaded = false;
        this.updateHandler = new HomeFragmentHandler(this);
        this.timeoutHandler = new HomeFragmentTimeoutHandler(this);
    }

    // Height of the bitmap once its width is stretched or shrunk to the screen width.
    public static int computeScaledHeight(final Bitmap bitmap, final Context context) {
        final int screenWidth = ColorParser.getScreenWidth(context);
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Worked: a 200x100 bitmap on a 400 wide screen gives ratio 2 and (400-200)/2 + 100 = 200;
        // an 800x400 bitmap gives 400 - 400/2 = 200. Both branches equal height * screenWidth /
        // width, so the aspect ratio holds; the cast truncates the float.
        final float ratio = (float)width / height;
        return (int)(width > screenWidth ? height - (width - screenWidth) / ratio
                : width < screenWidth ? (screenWidth - width) / ratio + height : height);
    }

    public final void showImage() {
        // 8 is View.GONE; an image hidden by the no-data path is made visible again before its
        // picture loads.
        if (this.imageView.getVisibility() == 8) {
            this.imageView.setVisibility(View.VISIBLE);
        }
        // article must already be set through setArticle; HomeFragmentImageCallback resizes the
        // view once the picture arrives.
        ImageLoaderHelper.displayWithListener(this.imageView, this.article.picture, new HomeFragmentImageCallback(this));
    }

    public final void requestInfo() {
        // Same start sequence as onCreateView; dataLoaded is not cleared, so after one successful
        // load the timeout poll stops at its first message.
        this.timedOut = false;
        this.progressBar.setVisibility(View.VISIBLE);
        this.startTime = System.currentTimeMillis();
        this.timeoutHandler.sendEmptyMessage(0);
        ModelProvider.getInstance();
        ModelProvider.createDataModel().loadArticle(this.updateHandler, this.context, "showInfo");
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = (RelativeLayout)layoutInflater.inflate(R.layout.home, null);
        final App app = (App)this.context.getApplicationContext();
        final ScreenConfig config = app.getScreenConfig();
        final int[] linkPrimary = ColorParser.parseColor(config.link.title);
        final int[] linkSecondary = ColorParser.parseColor(config.link.url);
        final int[] footerBackground = ColorParser.parseColor(config.footer.color);
        final int[] footerPrimary = ColorParser.parseColor(config.footer.link);
        final int[] footerSecondary = ColorParser.parseColor(config.footer.text);
        final int reloadBackground = Color.rgb(footerSecondary[0], footerSecondary[1], footerSecondary[2]);
        Color.rgb(linkPrimary[0], linkPrimary[1], linkPrimary[2]);
        final int reloadTextColor = Color.rgb(linkSecondary[0], linkSecondary[1], linkSecondary[2]);
        final int layoutBackground = Color.rgb(footerBackground[0], footerBackground[1], footerBackground[2]);
        // Kept for the handler, which paints the layout with it once an article arrives.
        this.backgroundColor = Color.rgb(footerPrimary[0], footerPrimary[1], footerPrimary[2]);
        this.imageView = (ImageView)this.rootView.findViewById(R.id.imageView1);
        (this.layoutView = (RelativeLayout)this.rootView.findViewById(R.id.layout)).setBackgroundColor(layoutBackground);
        this.scrollView = (ScrollView)this.rootView.findViewById(R.id.s_view);
        this.reloadText = (TextView)this.rootView.findViewById(R.id.reload);
        this.reloadText.setBackgroundColor(reloadBackground);
        this.reloadText.setTextColor(reloadTextColor);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.reloadText.getLayoutParams();
        // A bottom margin of a fifth of the screen height, e.g. 1920 / 5 = 384 pixels, lifts the
        // reload text off the bottom edge.
        layoutParams.setMargins(0, 0, 0, StartActivity.screenHeight / 5);
        this.reloadText.setLayoutParams(layoutParams);
        this.reloadText.setVisibility(View.GONE);
        this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.bar);
        this.progressBar.setVisibility(View.VISIBLE);
        // startTime must be set before the first timeout message, since the poll measures elapsed
        // seconds from it.
        this.startTime = System.currentTimeMillis();
        this.timeoutHandler.sendEmptyMessage(0);
        this.reloadText.setOnClickListener(new HomeFragmentReloadListener(this));
        ModelProvider.getInstance();
        ModelProvider.createDataModel().loadArticle(this.updateHandler, this.context, "showInfo");
        return this.rootView;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.context = this.getActivity();
    }

    public final void setArticle(final Object article) {
        this.article = (ArticleRecord)article;
    }

    @Override
    public final void onHiddenChanged(final boolean b) {
        super.onHiddenChanged(b);
        // b is false when the fragment becomes shown again, which triggers a fresh request.
        if (!b) {
            this.requestInfo();
        }
    }

    @Override
    public final void setUserVisibleHint(final boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        // userVisible is only ever set to true here; a false hint leaves it unchanged.
        if (userVisible) {
            this.userVisible = userVisible;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // These bitmaps come from the handler's no-data path and the timeout path; either stays
        // null if its path never ran.
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            this.backgroundBitmap.recycle();
        }
        if (this.noDateBitmap != null && !this.noDateBitmap.isRecycled()) {
            this.noDateBitmap.recycle();
        }
        System.gc();
    }
}
