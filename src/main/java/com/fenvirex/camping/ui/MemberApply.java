/*
 * Membership application screen: onCreate colours the top bar and submit button from the shared
 * ScreenConfig, loads the back-button image from the image cache, and wires back and submit clicks
 * to MemberApplyBackListener and MemberApplySubmitListener. The decoded back image is held in
 * backgroundBitmap so onDestroy can recycle it.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.io.File;

import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;

public class MemberApply extends BaseActivity {
    EditText applyInput;
    Dialog dialog;
    String applyContent;
    Handler handler = new MemberApplyHandler(this);
    Bitmap backgroundBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_apply);
        // context comes from BaseActivity and must be set before the App config is read through
        // it.
        this.context = this;
        ScreenConfig config = ((App) this.context.getApplicationContext()).getConfig();
        // link
        int[] linkBg = ColorParser.parseColor(config.link.title);// bg color
        int[] linkText = ColorParser.parseColor(config.link.url);// text color
        // footer
        int[] footerLabel = ColorParser.parseColor(config.footer.color);// label color
        int[] footerInput = ColorParser.parseColor(config.footer.link);// input color
        int[] footerBtn = ColorParser.parseColor(config.footer.text);// btn color
        
        int btnColor = Color.rgb(footerBtn[0], footerBtn[1], footerBtn[2]);
        
        int bgColor = Color.rgb(linkBg[0], linkBg[1], linkBg[2]);

        int textColor = Color.rgb(linkText[0], linkText[1], linkText[2]);
        
        int labelColor = Color.rgb(footerLabel[0], footerLabel[1], footerLabel[2]);
        
        int inputColor = Color.rgb(footerInput[0], footerInput[1], footerInput[2]);
        
        ((TextView) this.findViewById(R.id.name)).setTextColor(textColor);
        ((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(bgColor);
        
        ImageView back=(ImageView) this.findViewById(R.id.imgBack);
        ImageCache cache = new ImageCache(this.context);
        // The back icon is read from the cached file for link.iconPath; BitmapFactory.decodeFile
        // returns null if the file can't be decoded, which leaves the ImageView empty.
        File f=cache.layoutFileFor(config.link.iconPath);
        backgroundBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        back.setImageBitmap(backgroundBitmap);
        this.findViewById(R.id.linBack).setOnClickListener(new MemberApplyBackListener(this));
        
        applyInput = (EditText) findViewById(R.id.member_apply_edtext);
        
        TextView apply=(TextView)this.findViewById(R.id.apply);
        apply.setBackgroundColor(btnColor);
        apply.setOnClickListener(new MemberApplySubmitListener(this));
         
    }
    
    
    @Override
    protected void onDestroy() {
                super.onDestroy();
                // Recycles the back image once; a null or already-recycled bitmap is skipped.
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                        backgroundBitmap.recycle();
                        System.gc();
                }
        }
}
