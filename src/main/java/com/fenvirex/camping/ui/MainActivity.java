/*
 * Hosts the four-tab main screen: onCreate builds a tab bar, a title bar and a content area from
 * the shared ScreenConfig and stacks them in the resizable root layout, then puts the home
 * fragment into the content area. Tab clicks lead to switchFragment, which hides the shown
 * fragment and shows or adds the chosen one, keeping currentFragment in step. When the root layout
 * reports a new height, onLayoutSizeChanged writes the size into the shared config and re-lays out
 * the tab bar and content. The activity listens on RefreshRegistry from onCreate to onDestroy,
 * restarting the app on an APPRestart event, and exits on two back presses within two seconds.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.view.RelativeSizeListener;
import com.fenvirex.camping.view.ResizeRelativeLayout;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.AppManager;
import com.fenvirex.framework.app.BaseFragmentActivity;

import app.api.UiHelper;
import app.home.HomeFragment;
import app.home.MemberFragment;
import app.home.ProductFragment;
import app.home.VideoFragment;
import app.model2.ScreenConfig;
import app.store.DownErrorDao;
import app.titlebar.ContentViewFactory;
import app.titlebar.MainTabBar;
import app.titlebar.TitleBarBuilder;
import app.util.ColorParser;
import app.util.RefreshEvent;
import app.util.RefreshListener;
import app.util.RefreshRegistry;

import java.util.List;

public class MainActivity extends BaseFragmentActivity  implements
                RelativeSizeListener, RefreshListener {
        RelativeLayout contentLayout;
        ResizeRelativeLayout resizeLayout;
        RelativeLayout titleBarLayout;
        RelativeLayout tabBarLayout;
        HomeFragment homeFragment;
        ProductFragment productFragment;
        VideoFragment videoFragment;
        MemberFragment memberFragment;
        RadioButton homeRadio;
        RadioButton videoRadio;
        RadioButton productRadio;
        RadioButton memberRadio;
        Context context;
        /**
         * Application-wide ScreenConfig taken from App; onLayoutSizeChanged writes screenWidth and
         * screenHeight into this same object, so every other reader of the config sees the new
         * size.
         */
        ScreenConfig config;
        int tabIndex = 0;
        android.support.v4.app.FragmentManager fragmentManager;
        /**
         * Fragment now shown in R.id.id_content; null until onCreate adds the home fragment, then
         * changed only by switchContent.
         */
        Fragment currentFragment;
        Handler handler = new MainActivityHandler(this);
        boolean pending = false;

        /**
         * Double-press window in milliseconds: 2 * 1000 = 2000.
         */
        long EXIT_INTERVAL = 2* 1000;
        /**
         * Time of the last back press that showed the toast; starting at 0 puts the first press
         * far outside the window.
         */
        long mLastBackTime = 0;
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.main_activity);
                resizeLayout = (ResizeRelativeLayout) findViewById(R.id.mainLayout);
                resizeLayout.setSizeChangedListener(this);
                
                homeFragment = new HomeFragment();
                memberFragment = new MemberFragment();
                productFragment = new ProductFragment();
                videoFragment= new VideoFragment();
                                
                App application = (App) this.getApplication();
                context = this;
                config = application.getConfig();
                
                fragmentManager = this.getSupportFragmentManager();
                
                // Views are added in the order tab bar, title bar, content; in a RelativeLayout
                // later children draw on top where they overlap.
                tabBarLayout = MainTabBar.getInstance(context, config).createView();
                resizeLayout.addView(tabBarLayout);
                
                // Main bottom control
                homeRadio = (RadioButton) tabBarLayout.findViewById(R.id.homer);
                // Home starts checked to match the home fragment that is added below.
                homeRadio.setChecked(true);
                homeRadio.setOnClickListener(new HomeTabClickListener(this));

                // video control
                videoRadio = (RadioButton) tabBarLayout.findViewById(R.id.video);
                videoRadio.setOnClickListener(new VideoTabClickListener(this));
                
                // product control
                productRadio = (RadioButton) tabBarLayout.findViewById(R.id.product);
                productRadio.setOnClickListener(new ProductTabClickListener(this));

                // member control
                memberRadio = (RadioButton) tabBarLayout.findViewById(R.id.member);
                memberRadio.setOnClickListener(new MemberTabClickListener(this));

                // Main title bar
                titleBarLayout = TitleBarBuilder.getInstance(context, config).buildView();

                // search click
                ImageView search = (ImageView)titleBarLayout.findViewById(R.id.search);
                search.setOnClickListener(new OpenSearchClickListener(this));
                // scan click
                ImageView scan = (ImageView)titleBarLayout.findViewById(R.id.scan);
                scan.setOnClickListener(new OpenCodeScanClickListener(this));
                
                resizeLayout.addView(titleBarLayout);
                
                // Main view display
                contentLayout = ContentViewFactory.getInstance(context, config).createView();
                resizeLayout.addView(contentLayout);
                
                // On a new activity currentFragment is still null here, so the home fragment is
                // committed into R.id.id_content as the first page shown.
                if (null == currentFragment) {
                        android.support.v4.app.FragmentTransaction transaction=fragmentManager.beginTransaction();
                        transaction.add(R.id.id_content, homeFragment);
                        transaction.commit();
                        currentFragment =  homeFragment;
                }
                
                // Registered here and removed in onDestroy, so onRefresh can fire for as long as
                // the activity lives.
                RefreshRegistry.addListener(this);
                // Posts message 0 to MainActivityHandler one second after creation.
                this.handler.sendEmptyMessageDelayed(0, 1000);
        }
        
        // hides the current fragment and adds or shows the target one
        private void switchContent(Fragment fromFragment,  Fragment toFragment) {
                // Tapping the tab already shown does nothing. Otherwise the old fragment is only
                // hidden, not removed, so each tab keeps its view and state; the target is added
                // on its first visit and shown on later ones.
                if (fromFragment != toFragment) {
                        android.support.v4.app.FragmentTransaction transaction =fragmentManager.beginTransaction();
                        if(!toFragment.isAdded()){
                        transaction.hide(fromFragment).add(R.id.id_content,toFragment);
                        }else{
                        transaction.hide(fromFragment).show(toFragment);
                        }
                        transaction.commit();
                        
                        // Must track the new fragment, because the next switch hides whatever this
                        // field holds.
                        currentFragment = toFragment;
                }
        }
           
        
        public void switchFragment(View view) {
                Fragment fromFragment = currentFragment;
                // Maps the clicked tab's view id to its fragment; any other id leaves the content
                // unchanged.
                switch (view.getId()) {
                case R.id.homer:
                                switchContent(fromFragment, homeFragment);
                                break;
                case R.id.video:
                                switchContent(fromFragment, videoFragment);
                                break;
                case R.id.member:
                                switchContent(fromFragment, memberFragment);
                                break;
                case R.id.product:
                                switchContent(fromFragment, productFragment);
                                break;
                default:
                                break;
                }
        }
        
        @Override
        public final void onLayoutSizeChanged(int w, int h) {
                // Runs only when the height differs from the stored one; a width-only change is
                // ignored and leaves screenWidth as it was.
                synchronized (this) {
                        if (this.config.screenHeight != h) {
                                this.config.screenWidth = w;
                                this.config.screenHeight = h;
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBarLayout.getLayoutParams();
                                params.leftMargin = this.config.menu.margins[0];
                                // A non-negative menu.margins[1] is used as a fixed top margin; a
                                // negative one pins the tab bar to the bottom at screenHeight
                                // minus the menu height from menu.labels[1], converted by dipToPx.
                                params.topMargin = this.config.menu.margins[1] >= 0 ? this.config.menu.margins[1] : (this.config.screenHeight - ColorParser.dipToPx(context, (float) Integer.parseInt(this.config.menu.labels[1])));
                                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                                // An empty layout.labels[0] means full width; otherwise it must be
                                // an integer string, since Integer.parseInt throws
                                // NumberFormatException on anything else, as it does for the
                                // height labels below.
                                int width = "".equals(this.config.layout.labels[0])  ? RelativeLayout.LayoutParams.MATCH_PARENT
                                        : Integer.parseInt(this.config.layout.labels[0]);
                                params2.width = width;
                                int titleHeight = Integer.parseInt(this.config.titleBar.sizes[1]);
                                int menuHeight = Integer.parseInt(this.config.menu.labels[1]);
                                // Content fills what is left between the bars: with
                                // titleBar.sizes[1] = 48 and menu.labels[1] = 56, the sum 104 goes
                                // through dipToPx once and is subtracted from screenHeight.
                                params2.height = this.config.screenHeight - ColorParser.dipToPx(context, (float) (titleHeight + menuHeight));

                                contentLayout.setLayoutParams(params2);
                                tabBarLayout.setLayoutParams(params);
                        }
                }
        }
        
        public final void showDownAgainDialog() {
                DownErrorDao dao = DownErrorDao.getInstance(context);
                // Every stored download-error record counts; the dialog is built each time but
                // shown only when at least one record exists.
                List list = dao.getAll();
                PromoteDialog dialog = new PromoteDialog(context, this.config, context.getString(R.string.downAgain), context.getString(R.string.re_down));
                ImageView iv = (ImageView) dialog.getWindow().findViewById(R.id.picon);
                iv.setImageResource(R.drawable.delete_inquiry);
                TextView confirm = (TextView) dialog.getWindow().findViewById(R.id.yes);
                TextView cancel =(TextView) dialog.getWindow().findViewById(R.id.no);
                confirm.setOnClickListener(new UpdateDialogDownloadListener(this, dialog));
                cancel.setOnClickListener(new UpdateDialogDismissListener(this, dialog));
                // Instead of showing a dialog on a finishing activity, an APPRestart event is sent
                // to every registered listener, this one included while it is still registered.
                if (list.size() > 0) {
                        if (!this.isFinishing()) {
                                dialog.show();
                        } else {
                         RefreshRegistry.notifyListeners(RefreshEvent.APPRestart);
                        }
                }
        }
        
        @Override
        protected void onDestroy() {
                RefreshRegistry.removeListener(this);
                super.onDestroy();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
        }
        
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                boolean consume = false;
                // Only back-key presses are handled here; everything else goes to the base class.
                // Example: a press at t = 10000 shows the toast and stores 10000; a second at
                // 11500 is 1500 ms later, under 2000, so all activities finish and the app exits;
                // a second at 12500 is 2500 ms later, so the toast shows again and the time
                // resets.
                if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
                        long now = System.currentTimeMillis();
                        if (now - mLastBackTime < EXIT_INTERVAL) {
                                AppManager.finishAllActivities();
                                AppManager.exitApp();
                        } else {
                                UiHelper.showToast(context, context.getString(R.string.exit_app));
                                mLastBackTime = now;
                        }
                        // The back press is always consumed, so the default back handling never
                        // closes this activity by itself.
                        consume = true;
                } else {
                        consume = super.onKeyDown(keyCode, event);
                }
                return consume;
        }
        
        @Override
        public final void onRefresh(RefreshEvent event) {
                switch (event) {
                // Closes every activity, exits, and empties the listener registry before starting
                // StartActivity in a new task with CLEAR_TOP, so the app begins again from its
                // start screen with a slide-left transition.
                case APPRestart:
                        pending = true;
                        AppManager.finishAllActivities();
                        AppManager.exitApp();
                        RefreshRegistry.clearListeners();
                        if (pending) {
                                Intent intent = new Intent(this, StartActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                                pending = false;
                        }
                        break;
                default:
                        break;
                }
        }
}
