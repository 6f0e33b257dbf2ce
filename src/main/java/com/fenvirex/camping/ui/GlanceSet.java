/*
 * Lets the user pick between two data modes and saves the choice under the "DataModel" preference
 * as "offLine" or "onLine". onCreate reads colours from the app's ScreenConfig and checks the
 * radio button that matches the stored value. It also loads the back icon into a bitmap held in a
 * field. A click on either radio button stores its value, posts message 205 to the handler found
 * for the intent's "callbackKey", and closes the screen. onDestroy recycles the bitmap.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import app.api.UiHelper;
import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.PreferenceStore;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

    public class GlanceSet extends BaseActivity implements View.OnClickListener {
        /**
         * Decoded in onCreate and kept as a field so onDestroy can recycle it. It can be null when
         * the icon file does not decode.
         */
        Bitmap backBitmap;
        RadioButton onlineRadio;
        RadioButton offlineRadio;

        @Override
        public void onClick(View v) {
            // radio0 maps to "offLine" and radio2 to "onLine". The preference is written before
            // the callback and finish, so the new value is already stored when message 205 is
            // posted.
            switch (v.getId()) {
                case R.id.radio0:
                    PreferenceStore.getInstance(this.context).putString("DataModel", "offLine");
                    callbackHandle();
                    finish();
                    break;
                case R.id.radio2:
                    PreferenceStore.getInstance(this.context).putString("DataModel", "onLine");
                    callbackHandle();
                    finish();
                    break;
            }
        }

        // Notifies the handler registered under the intent's callback key.
        private void callbackHandle() {
            // No intent, no callback key, or no handler registered for the key: nothing is sent,
            // but the screen still finishes.
            Intent intent = getIntent();
            if (intent != null) {
                String callback = intent.getStringExtra("callbackKey");
                // "".equals(callback) is false for null, so the null test can come second without
                // risk.
                if (!"".equals(callback) && callback != null) {
                    Handler handler = ColorParser.findHandler(this.context, callback);
                    if (handler != null) {
                        // Message code 205 carries no payload (null object).
                        UiHelper.sendMessage(handler, 205, null);
                    }
                }
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            int[] footerColor;
            int[] footerLink;
            int[] footerText;
            // context is assigned first because the config lookup just below goes through it. All of
            // this runs before super.onCreate.
            this.context = this;
            ScreenConfig configureModel = ((App) this.context.getApplicationContext()).getScreenConfig();
            int[] linkTitle = ColorParser.parseRgb(configureModel.link.title);
            int[] linkUrl = ColorParser.parseRgb(configureModel.link.url);
            footerColor = ColorParser.parseRgb(configureModel.footer.color);
            footerLink = ColorParser.parseRgb(configureModel.footer.link);
            footerText = ColorParser.parseRgb(configureModel.footer.text);
            // Each colour takes components 0, 1 and 2 from parseRgb, and Color.rgb packs them with
            // full alpha. For example, 255, 128, 0 gives 0xFFFF8000. Of these colours,
            // titleBarColor (from link.title) and titleTextColor (from link.url) are applied at
            // the end of onCreate.
            int themeColor = Color.rgb(footerText[0], footerText[1], footerText[2]);
            int titleBarColor = Color.rgb(linkTitle[0], linkTitle[1], linkTitle[2]);
            int titleTextColor = Color.rgb(linkUrl[0], linkUrl[1], linkUrl[2]);
            int viewBackgroundColor = Color.rgb(footerColor[0], footerColor[1], footerColor[2]);
            int foregroundColor = Color.rgb(footerLink[0], footerLink[1], footerLink[2]);
            super.onCreate(savedInstanceState);

            // The layout must be set before any findViewById call, or these lookups return null.
            setContentView(R.layout.glance_set);
            this.onlineRadio = (RadioButton) findViewById(R.id.radio2);
            this.offlineRadio = (RadioButton) findViewById(R.id.radio0);
            // The preference defaults to "onLine", so onlineRadio starts checked the first time.
            // Any other stored value leaves both buttons unchecked.
            String dataModel = PreferenceStore.getInstance(this.context).getString("DataModel", "onLine");
            if ("offLine".equals(dataModel)) {
                this.offlineRadio.setChecked(true);
            } else if ("onLine".equals(dataModel)) {
                this.onlineRadio.setChecked(true);
            }
            ImageView mImageView = (ImageView) findViewById(R.id.imgBack);
            // BitmapFactory.decodeFile returns null if the cached icon file is missing or cannot
            // be decoded. In that case the ImageView shows no image, and onDestroy skips the
            // recycle.
            this.backBitmap = BitmapFactory.decodeFile(new ImageCache(this.context).layoutFileFor(configureModel.link.iconPath).getAbsolutePath());
            mImageView.setImageBitmap(this.backBitmap);
            // Listeners are attached after the initial setChecked. A programmatic setChecked never
            // fires an OnClickListener, so restoring the state does not rewrite the preference or
            // close the screen.
            this.onlineRadio.setOnClickListener(this);
            this.offlineRadio.setOnClickListener(this);
            findViewById(R.id.linBack).setOnClickListener(new GlanceSetCloseListener(this));
            ((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(titleBarColor);
            ((TextView) findViewById(R.id.name)).setTextColor(titleTextColor);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // The isRecycled check prevents a second recycle. System.gc only requests a
            // collection.
            if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
                this.backBitmap.recycle();
                System.gc();
            }
        }
    }
