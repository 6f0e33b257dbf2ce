/*
 * A LinearLayout that, on each size change, posts a LinearSizeTask carrying itself and the new
 * width and height. The draw, layout and measure overrides only delegate to the superclass.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLinearLayout extends LinearLayout{

	/**
	 * Bound to the looper of the thread that built the view, where the posted tasks run.
	 */
	Handler handler = new Handler();
	LinearSizeListener sizeChangedListener;
	
	public ResizeLinearLayout(Context context) {
		super(context);
	}
	
	public ResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setSizeChangedListener(LinearSizeListener sizeChangedListener) {
		this.sizeChangedListener = sizeChangedListener;
	}

	@Override 
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posting runs the task after onSizeChanged returns instead of inside the layout pass.
		handler.post(new LinearSizeTask(this, w, h));
	}


}
