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

    /**
     * Settings screen that chooses between "offLine" and "onLine" for the "DataModel" preference.
     * Each choice is saved at once, the caller is notified, and the screen closes.
     */
    public class GlanceSet extends BaseActivity implements View.OnClickListener {
        Bitmap backBitmap;
        RadioButton rb1;
        RadioButton rb2;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.radio0:
                    // The value is stored before message 205 is sent and before finish(), so it is
                    // already saved when the caller is notified.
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
            Intent intent = getIntent();
            if (intent != null) {
                String callback = intent.getStringExtra("callbackKey");
                // Both an empty and a null key skip the callback. A key with no registered handler
                // is also ignored.
                if (!"".equals(callback) && callback != null) {
                    Handler handler = ColorParser.findHandler(this.context, callback);
                    if (handler != null) {
                        UiHelper.sendMessage(handler, 205, null);
                    }
                }
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            int[] colorlin1;
            int[] colorlin2;
            int[] colorfo3;
            // context is assigned first because the config lookup just below goes through it. All of
            // this runs before super.onCreate.
            this.context = this;
            ScreenConfig configureModel = ((App) this.context.getApplicationContext()).getScreenConfig();
            int[] colorlb = ColorParser.parseRgb(configureModel.link.title);
            int[] colorlf = ColorParser.parseRgb(configureModel.link.url);
            colorlin1 = ColorParser.parseRgb(configureModel.footer.color);
            colorlin2 = ColorParser.parseRgb(configureModel.footer.link);
            colorfo3 = ColorParser.parseRgb(configureModel.footer.text);
            int c1 = Color.rgb(colorfo3[0], colorfo3[1], colorfo3[2]);
            int c2 = Color.rgb(colorlb[0], colorlb[1], colorlb[2]);
            int c3 = Color.rgb(colorlf[0], colorlf[1], colorlf[2]);
            int cf1 = Color.rgb(colorlin1[0], colorlin1[1], colorlin1[2]);
            int cf2 = Color.rgb(colorlin2[0], colorlin2[1], colorlin2[2]);
            super.onCreate(savedInstanceState);

            setContentView(R.layout.glance_set);
            // rb1 is bound to radio2 (the "onLine" choice) and rb2 to radio0 ("offLine"), so the
            // field numbers do not follow the view ids.
            this.rb1 = (RadioButton) findViewById(R.id.radio2);
            this.rb2 = (RadioButton) findViewById(R.id.radio0);
            // The preference defaults to "onLine", so rb1 starts checked the first time. Any other
            // stored value leaves both buttons unchecked.
            String dataModel = PreferenceStore.getInstance(this.context).getString("DataModel", "onLine");
            if ("offLine".equals(dataModel)) {
                this.rb2.setChecked(true);
            } else if ("onLine".equals(dataModel)) {
                this.rb1.setChecked(true);
            }
            ImageView mImageView = (ImageView) findViewById(R.id.imgBack);
            this.backBitmap = BitmapFactory.decodeFile(new ImageCache(this.context).layoutFileFor(configureModel.link.iconPath).getAbsolutePath());
            mImageView.setImageBitmap(this.backBitmap);
            this.rb1.setOnClickListener(this);
            this.rb2.setOnClickListener(this);
            findViewById(R.id.linBack).setOnClickListener(new GlanceSetCloseListener(this));
            ((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(c2);
            ((TextView) findViewById(R.id.name)).setTextColor(c3);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // The null check covers a back image that could not be decoded, and the isRecycled
            // check keeps recycle() from running twice.
            if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
                this.backBitmap.recycle();
                System.gc();
            }
        }
    }
