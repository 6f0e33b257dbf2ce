/*
 * A TextView whose isFocused always returns true, so framework behaviour gated on focus, such as
 * marquee scrolling, acts as if it were focused.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView{
	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean isFocused(){
		return true;
	}
}
