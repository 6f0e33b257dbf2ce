/*
 * Member login screen: onCreate colours and fills the form from the shared ScreenConfig, restores
 * the remember and auto-login checkboxes from PreferenceStore, and attaches the listeners for
 * login, captcha refresh, register, back and forgotten password. loadCaptcha sends a captcha
 * request whose reply goes to MemberLoginHandler, and showCaptcha reveals the verify row with the
 * image. saveLoginState writes the checkbox choices back and stores the login entry through
 * LoginDao, and handleCallback decides where to go after a login, either back to the member
 * fragment or on to GlanceSet. Three bitmaps are held in fields so onDestroy can recycle them.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.io.File;

import app.api.ApiRequests;
import app.api.UiHelper;
import app.model2.MemberInfo;
import app.model2.MenuItem;
import app.model2.ScreenConfig;
import app.store.LoginDao;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.ImageLoaderHelper;
import app.util.PreferenceStore;

public class MemberLogin extends BaseActivity {
        EditText usernameEdit;
        EditText passwordEdit;
        EditText captchaEdit;
        TextView loginButton;
        TextView messageText;
        ProgressBar progressBar;
        /**
         * Captcha image kept so onDestroy can recycle it.
         */
        Bitmap captchaBitmap;
        LinearLayout verifyLayout;
        TextView changeCaptchaView;
        Context context;
        /**
         * Sent as it stands to the member fragment's handler by handleCallback.
         */
        MemberInfo memberInfo;
        CheckBox rememberCheck;
        CheckBox autoLoginCheck;
        boolean pending = false;
        int failCount = 0;
        
        Handler handler = new MemberLoginHandler(this);
        Bitmap backgroundBitmap;
        Bitmap loginBgBitmap;     
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.member_login);
                context = this;
                App application = (App) this.context.getApplicationContext();
                ScreenConfig config = application.getConfig();
                // link
                int[] linkBg = ColorParser.parseColor(config.link.title);// bg color
                int[] linkText = ColorParser.parseColor(config.link.url);// text color
                // footer
                int[] footerLabel = ColorParser.parseColor(config.footer.color);// label color
                int[] footerInput = ColorParser.parseColor(config.footer.link);// input color
                int[] footerBtn = ColorParser.parseColor(config.footer.text);
                
                int btnColor = Color.rgb(footerBtn[0], footerBtn[1], footerBtn[2]);
                
                int bgColor = Color.rgb(linkBg[0], linkBg[1], linkBg[2]);

                int textColor = Color.rgb(linkText[0], linkText[1], linkText[2]);
                
                int labelColor = Color.rgb(footerLabel[0], footerLabel[1], footerLabel[2]);
                
                int inputColor = Color.rgb(footerInput[0], footerInput[1], footerInput[2]);
                rememberCheck = (CheckBox) findViewById(R.id.checkBox1);
                // The auto-login box gets MemberLoginRememberCheckListener; the remember box has
                // no listener here.
                autoLoginCheck = (CheckBox) findViewById(R.id.checkBox2);
                usernameEdit = (EditText) findViewById(R.id.etUsername);
                passwordEdit = (EditText) findViewById(R.id.etPassword);
                captchaEdit = (EditText) findViewById(R.id.esnumber);
                loginButton = (TextView) findViewById(R.id.txtLogin);
                loginButton.setOnClickListener(new MemberLoginSubmitListener(this));
                changeCaptchaView = (TextView) findViewById(R.id.vchange);
                changeCaptchaView.setOnClickListener(new MemberLoginCaptchaListener(this));
                messageText = (TextView) findViewById(R.id.loginfo);
                verifyLayout = (LinearLayout) this.findViewById(R.id.verifylayout);
                progressBar = (ProgressBar) findViewById(R.id.login_bar);
                TextView name = (TextView) findViewById(R.id.name);
                name.setTextColor(textColor);
                RelativeLayout allayout=(RelativeLayout) findViewById(R.id.allayout);
                ImageView image = (ImageView) findViewById(R.id.login);
                ImageLoaderHelper.display(image, config.label.text);
                // The form container uses the footer.link colour, the same one given to the
                // username and password fields below.
                allayout.setBackgroundColor(inputColor);
                autoLoginCheck.setOnCheckedChangeListener(new MemberLoginRememberCheckListener(this));
                ImageView loginbg=(ImageView) findViewById(R.id.login_bg);
                loginBgBitmap = ColorParser.readBitmap(this, R.drawable.login_bg);
                loginbg.setBackgroundDrawable(new BitmapDrawable(this.getResources(),loginBgBitmap));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loginbg.getLayoutParams();
                params.width = StartActivity.screenWidth;
                // Fixed aspect: width is the screen width and height = width * 581 / 961 in
                // integer math, so a 1080-pixel width gives 627780 / 961 = 653 pixels.
                params.height = params.width * 581 / 961;
                loginbg.setLayoutParams(params);
                TextView register=(TextView) findViewById(R.id.txtRegister);
                register.setBackgroundColor(btnColor);
                ((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(bgColor);
                register.setTextColor(textColor);
                register.setOnClickListener(new MemberLoginRegisterListener(this));
                ImageView back=(ImageView) this.findViewById(R.id.imgBack);
                ImageCache cache = new ImageCache(this.context);
                File f=cache.layoutFileFor(config.link.iconPath);
                backgroundBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                back.setImageBitmap(backgroundBitmap);
                // The back row, not the image inside it, takes the click.
                this.findViewById(R.id.linBack).setOnClickListener(new MemberLoginBackListener(this));
                usernameEdit.setBackgroundColor(inputColor);
                // Only the username field reports focus changes.
                usernameEdit.setOnFocusChangeListener(new MemberLoginFocusListener(this));
                TextView get_back=(TextView) this.findViewById(R.id.get_back);
                get_back.setTextColor(btnColor);
                get_back.setOnClickListener(new MemberLoginForgotPasswordListener(this));
                passwordEdit.setBackgroundColor(inputColor);
                
                // Both checkboxes start from stored preferences, with false passed as the default;
                // saveLoginState writes the same keys.
                rememberCheck.setChecked(PreferenceStore.getInstance(context).getBoolean("isRemember", new Boolean[]{Boolean.valueOf(false)}));
                autoLoginCheck.setChecked(PreferenceStore.getInstance(context).getBoolean("isAutoLogin", new Boolean[]{Boolean.valueOf(false)}));
        }
        
        /**
         * Without a callbackKey extra, or with an empty one, the login result is sent as message
         * 108 to the handler found under memberFragment, if any, and this screen finishes; with a
         * key, GlanceSet is started with the same key and this screen stays open beneath it.
         */
        public final void handleCallback() {
                Intent intent = this.getIntent();
                if (intent != null) {
                        String key = intent.getStringExtra("callbackKey");
                        // "".equals(key) returns false for null, so the null test after it is what
                        // catches a missing extra.
                        if ("".equals(key) || (key == null)) {
                                // back member
                                Handler h = ColorParser.findHandler(context, "memberFragment");
                                if (h != null) {
                                        UiHelper.sendMessage(h, 108, this.memberInfo);
                                }
                                finish();
                        } else {
                                        Intent ii = new Intent(this.context, GlanceSet.class);
                                        ii.putExtra("callbackKey", key);
                                        startActivity(ii);
                        }
                }
        }
        
        /**
         * Makes the hidden verify row visible and stores the bitmap in captchaBitmap for recycling
         * on destroy.
         */
        public final void showCaptcha(Bitmap bitmap) {
                verifyLayout.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) this.findViewById(R.id.esimage);
                this.captchaBitmap = bitmap;
                imageView.setImageBitmap(this.captchaBitmap);
        }
        
        public final void loadCaptcha() {
                // The key captch selects the captcha request; the reply goes to this.handler.
                ApiRequests.fetchRaw(this.handler, context, "captch");
        }

        /**
         * Both checkbox states are always saved; the login entry is stored through LoginDao only
         * when at least one box is checked, with visibility 1 marking auto-login.
         */
        public final void saveLoginState() {
                PreferenceStore.getInstance(context).putBoolean("isRemember",
                                Boolean.valueOf(rememberCheck.isChecked()));
                PreferenceStore.getInstance(context).putBoolean("isAutoLogin",
                                Boolean.valueOf(autoLoginCheck.isChecked()));
                if (this.rememberCheck.isChecked() || this.autoLoginCheck.isChecked()) {
                        MenuItem mi = new MenuItem();
                        mi.label = usernameEdit.getText().toString();
                        mi.iconPath = passwordEdit.getText().toString();
                        if (autoLoginCheck.isChecked()) {
                                mi.visibility = 1;
                        }
                        LoginDao.getInstance(context);
                        LoginDao.save(mi);
                }
        }
        
        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Each bitmap is recycled only if present and not yet recycled, then one System.gc
                // call follows for all three.
                if (captchaBitmap != null) {
                        if (!captchaBitmap.isRecycled()) {
                                captchaBitmap.recycle();
                        }
                }
                
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                        backgroundBitmap.recycle();
                }
                 if (loginBgBitmap != null && !loginBgBitmap.isRecycled()) {
                     loginBgBitmap.recycle();
                 }
                
                System.gc();
        }
 }
