/*
 * A drawing screen over an image. onCreate loads the file named by the "gra_path" extra into the
 * GraffitiView and sizes the view to the image. It then selects the first stroke width and colour
 * by simulating clicks and enables drawing. onClick maps three stroke buttons to widths 3, 5 and 7
 * and five colour buttons to fixed RGB values. It also handles undo and cancel, and starts
 * SaveGraffitiTask on a new thread for saving. Check-change listeners for the colour buttons are
 * attached only after the default selection. onDestroy releases the canvas.
 */
package com.fenvirex.camping.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import app.model2.ScreenConfig;
import app.util.ImageCache;
import app.util.ColorParser;
import com.fenvirex.camping.view.GraffitiView;
import com.fenvirex.framework.app.App;

    public class GraffitiActivity extends Activity implements View.OnClickListener {
        Context context;
        /**
         * Created when the activity is constructed. onCreate sends it empty message 0 once the
         * canvas is ready to draw.
         */
        Handler startHandler = new GraffitiMessageHandler(this);
        ScreenConfig appData;
        GraffitiView canvasView;
        Handler resultHandler = new GraffitiUiHandler(this);
        ProgressBar progressBar;
        ImageView redoView;
        RadioButton rb1;
        RadioButton rb2;
        RadioButton rb3;
        RadioButton rb4;
        RadioButton rb5;
        TextView saveButton;
        RadioButton sb1;
        RadioButton sb2;
        RadioButton sb3;

        @Override
        public void onClick(View v) {
            // Holds the packed stroke colour chosen by one of the five colour cases.
            int c;
            switch (v.getId()) {
                // The view with id redo calls the canvas's undo.
                case R.id.redo:
                    this.canvasView.undo();
                    break;
                // The three stroke ids map to widths 3.0, 5.0 and 7.0 in that order.
                case R.id.stroke_6:
                    this.canvasView.setStrokeWidth(3.0f);
                    break;
                case R.id.stroke_9:
                    this.canvasView.setStrokeWidth(5.0f);
                    break;
                case R.id.stroke_12:
                    this.canvasView.setStrokeWidth(7.0f);
                    break;
                // Light grey (201, 201, 202). A RadioButton toggles to checked before its click
                // listener runs, so a click normally takes the first branch and sets the rgb_btn_1
                // drawable.
                case R.id.rgb_1:
                    c = Color.rgb(201, 201, 202);
                    this.canvasView.setStrokeColor(c);
                    if (this.rb1.isChecked()) {
                        this.rb1.setBackgroundResource(R.drawable.rgb_btn_1);
                    } else {
                        this.rb1.setBackgroundResource(R.color.rgb1);
                    }
                    break;
                case R.id.rgb_2:
                    // Colours 2 to 5 only change the stroke colour. Their buttons' appearance is
                    // left to the check-change listeners set in onCreate.
                    c = Color.rgb(232, 58, 57);
                    this.canvasView.setStrokeColor(c);
                    break;
                case R.id.rgb_3:
                    c = Color.rgb(75, 189, 194);
                    this.canvasView.setStrokeColor(c);
                    break;
                case R.id.rgb_4:
                    c = Color.rgb(146, 194, 31);
                    this.canvasView.setStrokeColor(c);
                    break;
                case R.id.rgb_5:
                    c = Color.rgb(118, 28, 120);
                    this.canvasView.setStrokeColor(c);
                    break;
                // Cancel finishes without saving anything.
                case R.id.g_cancel:
                    finish();
                    break;
                case R.id.g_save:
                    // Saving runs on a separate thread, off the UI thread. Each tap on save starts
                    // another thread.
                    new Thread(new SaveGraffitiTask(this)).start();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is set first so every findViewById below finds its view.
            setContentView(R.layout.graffti_activity);
            this.context = this;
            this.appData = ((App) this.context.getApplicationContext()).getScreenConfig();
            int[] linkTitle = ColorParser.parseRgb(this.appData.link.title);
            int[] linkUrl = ColorParser.parseRgb(this.appData.link.url);
            int[] footerColor = ColorParser.parseRgb(this.appData.footer.color);
            int[] footerLink = ColorParser.parseRgb(this.appData.footer.link);
            int[] footerText = ColorParser.parseRgb(this.appData.footer.text);
            // themeColor (from footer.text) colours the cancel and save backgrounds and the gline
            // bar. titleTextColor (from link.url) colours their text.
            int themeColor = Color.rgb(footerText[0], footerText[1], footerText[2]);
            int titleBarColor = Color.rgb(linkTitle[0], linkTitle[1], linkTitle[2]);
            int titleTextColor = Color.rgb(linkUrl[0], linkUrl[1], linkUrl[2]);
            int viewBackgroundColor = Color.rgb(footerColor[0], footerColor[1], footerColor[2]);
            int foregroundColor = Color.rgb(footerLink[0], footerLink[1], footerLink[2]);
            this.progressBar = (ProgressBar) findViewById(R.id.bar);
            this.sb1 = (RadioButton) findViewById(R.id.stroke_6);
            this.sb2 = (RadioButton) findViewById(R.id.stroke_9);
            this.sb3 = (RadioButton) findViewById(R.id.stroke_12);
            this.rb1 = (RadioButton) findViewById(R.id.rgb_1);
            this.rb2 = (RadioButton) findViewById(R.id.rgb_2);
            this.rb3 = (RadioButton) findViewById(R.id.rgb_3);
            this.rb4 = (RadioButton) findViewById(R.id.rgb_4);
            this.rb5 = (RadioButton) findViewById(R.id.rgb_5);
            this.sb1.setOnClickListener(this);
            this.sb2.setOnClickListener(this);
            this.sb3.setOnClickListener(this);
            this.rb1.setOnClickListener(this);
            this.rb2.setOnClickListener(this);
            this.rb3.setOnClickListener(this);
            this.rb4.setOnClickListener(this);
            this.rb5.setOnClickListener(this);
            this.canvasView = (GraffitiView) findViewById(R.id.gra_canvas);
            new ImageCache(this.context);
            String imageFilePath = getIntent().getStringExtra("gra_path");
            // loadImage returns the image's width at index 0 and height at index 1.
            int[] imageSize = this.canvasView.loadImage(imageFilePath);
            // The 0 by 0 size is replaced at once. A 640 by 480 image gives a 640 by 480 canvas
            // view.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
            lp.width = imageSize[0];
            lp.height = imageSize[1];
            this.canvasView.setLayoutParams(lp);
            // The click listeners were attached above, so these simulated clicks run onClick. That
            // sets width 3.0, the grey colour and rb1's background before drawing is enabled.
            this.sb1.performClick();
            this.rb1.performClick();
            this.canvasView.enableDrawing();
            // Empty message 0, sent only after the size, defaults and drawing are all in place.
            this.startHandler.sendEmptyMessage(0);
            TextView cancelButton = (TextView) findViewById(R.id.g_cancel);
            this.saveButton = (TextView) findViewById(R.id.g_save);
            cancelButton.setBackgroundColor(themeColor);
            cancelButton.setTextColor(titleTextColor);
            this.saveButton.setBackgroundColor(themeColor);
            this.saveButton.setTextColor(titleTextColor);
            cancelButton.setOnClickListener(this);
            this.saveButton.setOnClickListener(this);
            this.redoView = (ImageView) findViewById(R.id.redo);
            this.redoView.setOnClickListener(this);
            ((RelativeLayout) findViewById(R.id.gline)).setBackgroundColor(themeColor);
            // Attached after the default performClick, so these listeners see only the user's
            // later colour changes, not the initial selection.
            this.rb1.setOnCheckedChangeListener(new Rgb1CheckListener(this));
            this.rb2.setOnCheckedChangeListener(new Rgb2CheckListener(this));
            this.rb3.setOnCheckedChangeListener(new Rgb3CheckListener(this));
            this.rb4.setOnCheckedChangeListener(new Rgb4CheckListener(this));
            this.rb5.setOnCheckedChangeListener(new Rgb5CheckListener(this));
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Releases the canvas's resources after the framework's own teardown.
            this.canvasView.release();
        }
    }
