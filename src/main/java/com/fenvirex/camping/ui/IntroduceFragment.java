/*
 * Shows a company introduction page. onCreateView colors the layout from the app's ScreenConfig,
 * asks ModelProvider's data model for the company info and starts a one-second timeout poll.
 * IntroduceResultHandler stores the result with setBean and calls loadIntroduce, while
 * IntroduceTimeoutHandler swaps in a reload view if nothing arrives within 10 seconds. Both
 * handlers read and write this fragment's package-level fields directly, so loaded, timedOut and
 * startTime are shared state. The MediaPlayer follows the lifecycle: it pauses on onPause, stops
 * on onStop and is released on onDestroy.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import app.model.ModelProvider;
import app.model2.CompanyInfo;
import app.model2.ScreenConfig;
import app.model2.Setting;
import app.util.ColorParser;
import com.fenvirex.framework.app.App;

public final class IntroduceFragment extends Fragment {
	Context context;
	RelativeLayout contentLayout;
	WebView introduceView;
    WebView englishIntroduceView;
    ScrollView scrollView;
    CheckBox playCheckBox;
    ProgressBar progressBar;
    TextView reloadText;
    /**
     * Company info from the last successful load; null until the result handler calls setBean, and
     * loadIntroduce reads it without a null check.
     */
    CompanyInfo bean;
    int textColor;
    int loadState;
    MediaPlayer mediaPlayer;
    boolean visibleToUser;
    /**
     * Set by the timeout handler once 10 seconds pass without data; every restart clears it so
     * polling resumes.
     */
    boolean timedOut;
    /**
     * Only the result handler's 118 case sets this; once it is true the timeout handler stops
     * re-posting itself.
     */
    boolean loaded;
    Handler dataHandler;
    Bitmap reloadBitmap;
    Bitmap noDataBitmap;
    /**
     * Start of the current request in milliseconds; the timeout handler measures elapsed seconds
     * from it.
     */
    long startTime;
    int backgroundColor;
    Handler timeoutHandler;	
    Setting callback;

    public IntroduceFragment() {
        visibleToUser = false;
        loadState = 0;
        timedOut = false;
        loaded = false;
        dataHandler = new IntroduceResultHandler(this);
        timeoutHandler = new IntroduceTimeoutHandler(this);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the context that onCreateView and both handlers depend
        // on, so it must be set before the view is created.
        context = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        App application = ((App) context.getApplicationContext());
        ScreenConfig screenConfig = application.getScreenConfig();
        int linkColorTest[] = ColorParser.parseRgb(screenConfig.link.title);
        int reloadColorTest[] = ColorParser.parseRgb(screenConfig.link.url);
        int bgColorTest[] = ColorParser.parseRgb(screenConfig.footer.color);
        int textColorTest[] = ColorParser.parseRgb(screenConfig.footer.link);
        int reloadBgColorTest[] = ColorParser.parseRgb(screenConfig.footer.text);
        int reloadBgColor = Color.rgb(reloadBgColorTest[0], reloadBgColorTest[1], reloadBgColorTest[2]);
        Color.rgb(linkColorTest[0], linkColorTest[1], linkColorTest[2]);
        int reloadColor = Color.rgb(reloadColorTest[0], reloadColorTest[1], reloadColorTest[2]);
        backgroundColor = Color.rgb(bgColorTest[0], bgColorTest[1], bgColorTest[2]);
        textColor = Color.rgb(textColorTest[0], textColorTest[1], textColorTest[2]);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.profiles, null);
        relativeLayout.setBackgroundColor(backgroundColor);
        contentLayout = (RelativeLayout) relativeLayout.findViewById(R.id.layout);
        introduceView = (WebView) relativeLayout.findViewById(R.id.introduce);
        introduceView.setBackgroundColor(0);
        englishIntroduceView = (WebView) relativeLayout.findViewById(R.id.e_introduce);
        englishIntroduceView.setBackgroundColor(0);
        scrollView = (ScrollView) relativeLayout.findViewById(R.id.s_view);
        reloadText = (TextView) relativeLayout.findViewById(R.id.reload);
        reloadText.setBackgroundColor(reloadBgColor);
        reloadText.setTextColor(reloadColor);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reloadText.getLayoutParams();
        // The reload text sits above the bottom edge by a fifth of the screen height, e.g. 384
        // pixels on a 1920-pixel screen.
        layoutParams.setMargins(0, 0, 0, StartActivity.screenHeight / 5);
        reloadText.setLayoutParams(layoutParams);
        reloadText.setVisibility(View.GONE);
        ModelProvider.getInstance();
        // The data model reports back through dataHandler, so the result arrives as a Message on
        // the main thread.
        ModelProvider.createDataModel().loadCompanyInfo(dataHandler, context);
        playCheckBox = (CheckBox) relativeLayout.findViewById(R.id.play);
        progressBar = (ProgressBar) relativeLayout.findViewById(R.id.bar);
        progressBar.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
        timeoutHandler.sendEmptyMessage(0);
        reloadText.setOnClickListener(new IntroduceReloadClickListener(this));
        return relativeLayout;
    }

    /**
     * Showing the page only records the flag. Hiding it stops playback and unchecks the play box
     * so the box matches, and any exception from the player is logged rather than thrown.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        try {
            if (isVisible) {
                visibleToUser = isVisible;
            } else if (mediaPlayer != null) {
                mediaPlayer.stop();
                playCheckBox.setChecked(false);
            }
        } catch (Exception e) {
            Log.e("Audio", "playback failed.", e);
        }
    }

    /**
     * Requires bean to be set first. A locale country of CN loads the profile HTML and any other
     * loads enProfile, with no base URL. The play box and web view are then shown again in case
     * the no-data case hid them.
     */
    public final void loadIntroduce() {
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            introduceView.loadDataWithBaseURL(null, bean.profile, "text/html", "utf-8", null);
            introduceView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            introduceView.loadDataWithBaseURL(null, bean.enProfile, "text/html", "utf-8", null);
            introduceView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        playCheckBox.setOnCheckedChangeListener(new PlayToggleListener(this));
        if (playCheckBox.getVisibility() == View.GONE) {
            playCheckBox.setVisibility(View.VISIBLE);
        }
        if (introduceView.getVisibility() == View.GONE) {
            introduceView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Creates a new player on each call and prepares it synchronously from bean's apUrl or enApUrl
     * by the same CN rule. With no bean the path is empty, and any failure is only printed.
     */
    public final void prepareAudio() {
        mediaPlayer = new MediaPlayer();
        try {
            String path = "";
            if (bean != null) {
                if ("CN".equals(context.getResources().getConfiguration().locale.getCountry())) {
                    path = bean.apUrl;
                } else {
                    path = bean.enApUrl;
                }
            }
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the player and recycles whichever background bitmaps were decoded, skipping any
        // already recycled.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (reloadBitmap != null && !reloadBitmap.isRecycled()) {
            reloadBitmap.recycle();
        }
        if (noDataBitmap != null && !noDataBitmap.isRecycled()) {
            noDataBitmap.recycle();
        }
        System.gc();
    }
    
    public final void setBean(Object obj) {
        bean = (CompanyInfo) obj;
    }
    
    /**
     * Restarts loading the way the reload view does: clears timedOut, shows the progress bar,
     * resets startTime and the poll, then requests the company info again.
     */
    public final void startLoading() {
        timedOut = false;
        progressBar.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
        timeoutHandler.sendEmptyMessage(0);
        ModelProvider.getInstance();
        ModelProvider.createDataModel().loadCompanyInfo(dataHandler, context);
    }
}
