/*
 * Registration screen that colors its views from the app's ScreenConfig, shows the cached back
 * icon and a scaled background image, and wires listeners for back, captcha refresh, the agreement
 * checkbox, the register button and the service text. The last step of onCreate is loadCaptcha,
 * which sends a request whose reply goes to captchaHandler. showCaptcha reveals the verification
 * row and shows the bitmap it is given. validateForm checks the five inputs in a fixed order and
 * marks only the first one that fails. onDestroy recycles the back icon and the current captcha
 * bitmap.
 */
package com.fenvirex.camping.ui;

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
import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;

public class MemberRegister extends BaseActivity {
	ImageView backImage;	
	TextView serviceText, registerText, refreshText;
	EditText usernameEdit, passwordEdit, esPasswordEdit, emailEdit, esNumberEdit;
	CheckBox agreeCheckBox;
	ProgressBar progressBar;	
	/**
	 * backBitmap and captchaBitmap are recycled in onDestroy; captchaBitmap always holds the
	 * bitmap most recently passed to showCaptcha.
	 */
	Bitmap backBitmap, loginBackground, captchaBitmap;
	LinearLayout verifyCodeLayout;
	int counter;
	
	/**
	 * Built when the activity object is constructed, before onCreate, so it already exists when
	 * loadCaptcha hands it to the request.
	 */
	Handler captchaHandler = new MemberRegisterHandler(this);
	
	public MemberRegister(){
		counter = 0;
	}
	
	/**
	 * 获取验证码
	 */
	public void loadCaptcha() {
		// Needs context to be set, which onCreate does before it calls this; a refresh from the
		// refresh text goes through the same call.
		ApiRequests.fetchRaw(captchaHandler, context, "captch");
	}
	
	/**
	 * 显示验证码
	 */
	public void showCaptcha(Bitmap bitmap) {
		// verifyCodeLayout is only found in onCreate, so calling this earlier throws
		// NullPointerException.
		this.verifyCodeLayout.setVisibility(View.VISIBLE);
		ImageView esImage = (ImageView)this.findViewById(R.id.esimage);
		// Keeping the reference lets onDestroy recycle the captcha bitmap.
		captchaBitmap = bitmap;
		esImage.setImageBitmap(captchaBitmap);
	}
	
	/**
	 * Checks run in order username, password, second password, email and number, and the first
	 * failure returns false without looking at the rest. The first three need at least 6
	 * characters, so "abcde" (5) fails and "abcdef" passes. The last two only need to be
	 * non-empty. A null argument is not caught by the "".equals test and throws at length().
	 */
	public boolean validateForm(String userName, String password, String espassword, String email, String esNumber) {
		if("".equals(userName) || userName.length() < 6) {
			// The rejected text is cleared, so the red hint replaces it as the message.
			usernameEdit.setText("");
			usernameEdit.setHintTextColor(Color.RED);
			usernameEdit.setHint(R.string.input_username);
			usernameEdit.setFocusable(true);
			return false;
		}
		else if("".equals(password) || password.length() < 6) {
			passwordEdit.setText("");
			passwordEdit.setHintTextColor(Color.RED);
			passwordEdit.setHint(R.string.input_password);
			passwordEdit.setFocusable(true);
			return false;
		}
		else if("".equals(espassword) || espassword.length() < 6) {
			esPasswordEdit.setText("");
			esPasswordEdit.setHintTextColor(Color.RED);
			esPasswordEdit.setHint(R.string.input_espassword);
			esPasswordEdit.setFocusable(true);
			return false;
		}
		else if("".equals(email)) {
			// Email is only checked for being empty; any non-empty text passes, and there is
			// nothing to clear.
			emailEdit.setHintTextColor(Color.RED);
			emailEdit.setHint(R.string.input_email);
			emailEdit.setFocusable(true);
			return false;
		}
		else if("".equals(esNumber)) {
			esNumberEdit.setHintTextColor(Color.RED);
			esNumberEdit.setHint(R.string.input_esnumber);
			esNumberEdit.setFocusable(true);
			return false;
		}
		else
			return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById, which returns null until the layout is set.
		this.setContentView(R.layout.member_register);
		
		// Must be set before anything below reads context.
		context = this;
		App app = (App) context.getApplicationContext();
		ScreenConfig config = app.getScreenConfig();		
		
		// Each configured color value is turned into a three-part RGB array, read below as indexes
		// 0, 1 and 2.
		int[] intR = ColorParser.toRgb(config.link.title);
		int[] intTitle = ColorParser.toRgb(config.link.url);
		int[] intP = ColorParser.toRgb(config.footer.color);
		int[] intG = ColorParser.toRgb(config.footer.link);
		int[] intY = ColorParser.toRgb(config.footer.text);
	
		int nY = Color.rgb(intY[0],intY[1],intY[2]);	
		int nR = Color.rgb(intR[0],intR[1],intR[2]);	
		int nTitle = Color.rgb(intTitle[0],intTitle[1],intTitle[2]);	
		int nP = Color.rgb(intP[0],intP[1],intP[2]);
		int nG = Color.rgb(intG[0],intG[1],intG[2]);
		
		agreeCheckBox = (CheckBox) this.findViewById(R.id.checkBox1);
		agreeCheckBox.setTextColor(nY);

		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.relayout);
		titleLayout.setBackgroundColor(nR);

		backImage = (ImageView) findViewById(R.id.back);
		TextView title_name=(TextView)findViewById(R.id.name);
		this.serviceText=(TextView)findViewById(R.id.sevice);
		this.progressBar = (ProgressBar)this.findViewById(R.id.re_bar);
		this.registerText = (TextView)this.findViewById(R.id.txtRegister);

		RelativeLayout alllayout = (RelativeLayout) this.findViewById(R.id.allayout);
		alllayout.setBackgroundColor(nG);

		ImageView img=(ImageView)this.findViewById(R.id.register_bg);
		// The login background bitmap is stretched to the screen width with a fixed 961:581 aspect
		// ratio.
		this.loginBackground = ColorParser.decodeResource(context,R.drawable.login_bg);
		img.setBackgroundDrawable(new BitmapDrawable(context.getResources(),loginBackground));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)img.getLayoutParams();
		lp.width = StartActivity.screenWidth;
		// Integer arithmetic truncates: with a width of 1080, 1080*581 = 627480 and 627480/961
		// gives a height of 652.
		lp.height = lp.width*581/961;
		img.setLayoutParams(lp);

		this.registerText.setBackgroundColor(nY);
		title_name.setTextColor(nTitle);		
		
		ImageCache cache = new ImageCache(context);
		String logo = config.link.iconPath;
		File imgback=cache.layoutFileFor(logo);
		String backPath=imgback.getAbsolutePath();
		// decodeFile returns null when the cached file is missing or not an image; the image view
		// then shows nothing, and onDestroy's null check covers that case.
		this.backBitmap = BitmapFactory.decodeFile(backPath);		
		backImage.setImageBitmap(this.backBitmap);

		View backLayout=findViewById(R.id.linBack);
		backLayout.setOnClickListener(new MemberRegisterBackListener(this));
		
		this.refreshText = (TextView) this.findViewById(R.id.refresh);
		this.refreshText.setOnClickListener(new MemberRegisterCaptchaListener(this));
	
		this.usernameEdit = (EditText) this.findViewById(R.id.Username);
		this.passwordEdit = (EditText) this.findViewById(R.id.password);
		this.esPasswordEdit = (EditText) this.findViewById(R.id.espassword);
		this.emailEdit = (EditText) this.findViewById(R.id.email);
		this.esNumberEdit = (EditText) this.findViewById(R.id.esnumber);
		
		agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		
		// The register button starts enabled only if the box is already checked; after that,
		// AgreementCheckListener reacts to changes.
		this.registerText.setEnabled(agreeCheckBox.isChecked());
		this.registerText.setOnClickListener(new RegisterClickListener(this));
		
		this.serviceText.setOnClickListener(new AgreementClickListener(this));
		// The verification row is found before loadCaptcha runs, so it exists when a captcha is
		// shown.
		this.verifyCodeLayout = (LinearLayout) this.findViewById(R.id.verifycode);
		this.loadCaptcha();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each bitmap is recycled at most once, and only if it was ever created.
		if (this.backBitmap!=null && !this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
		}
		if (this.captchaBitmap!=null && !this.captchaBitmap.isRecycled()) {
			this.captchaBitmap.recycle();
		}
		// Only asks the VM to collect; Java does not guarantee that it runs.
		System.gc();
	}
}
