/*
 * Sizes the video view from the parent's measure specs alone, without using the video's aspect
 * ratio.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MmoVideoView extends VideoView {
	private int defaultWidth;
	private int defaultHeight;

    public MmoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MmoVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // defaultWidth and defaultHeight are never assigned, so they stay 0: an exact or at-most
        // spec yields the spec size, while an unspecified spec yields 0.
        int width = getDefaultSize(this.defaultWidth, widthMeasureSpec);
        int height = getDefaultSize(this.defaultHeight, heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }
}
