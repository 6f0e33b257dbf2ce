/*
 * Draws a square scanning frame over the middle of the view. The area outside the frame is
 * darkened, a frame image is drawn on the square, and a line image moves down inside it. onMeasure
 * computes the frame, the four mask rectangles and the starting scan line from the measured size.
 * onDraw paints these and then asks for a redraw of the frame region after 30 ms, which keeps the
 * line moving while the view is drawn. getScaledFrame uses the height recorded by onMeasure, so it
 * only gives meaningful results after measuring.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenvirex.camping.R;

public class FinderView extends View {
	  private Paint maskPaint;
      private Rect frameRect;
	  private Drawable cornerDrawable;
	  private Drawable scanLineDrawable;
      /**
       * The scan line's height; the line moves down by half of it per frame, so a value of 30
       * gives steps of 15 pixels.
       */
      private int scanStep;
      private Rect scanRect;
      private int viewWidth;
      private int viewHeight;
      private Rect topMask;
      private Rect bottomMask;
      private Rect rightMask;
      private Rect leftMask;

    public FinderView(Context context) {
        super(context);
        this.topMask = new Rect();
        this.bottomMask = new Rect();
        this.rightMask = new Rect();
        this.leftMask = new Rect();
        this.frameRect = new Rect();
        this.scanRect = new Rect();
        this.init(context);
    }

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.topMask = new Rect();
        this.bottomMask = new Rect();
        this.rightMask = new Rect();
        this.leftMask = new Rect();
        this.frameRect = new Rect();
        this.scanRect = new Rect();
        this.init(context);
    }

    private void init(Context context) {
        int maskColor = context.getResources().getColor(R.color.finder_mask);
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskPaint.setColor(maskColor);
        this.cornerDrawable = context.getResources().getDrawable(R.drawable.zx_code_kuang);
        this.scanLineDrawable = context.getResources().getDrawable(R.drawable.zx_code_line);
        this.scanStep = 30;
    }

    // Returns the frame with its vertical bounds scaled from the view height to the given height.
    public final Rect getScaledFrame(int height) {
        // Only the vertical bounds are scaled; for example, with a view height of 1000 and a
        // target of 500, a top of 300 becomes 150. viewHeight is 0 until onMeasure runs.
        Rect scaled = new Rect();
        scaled.left = this.frameRect.left;
        scaled.right = this.frameRect.right;
        float scale = (float)height / (float)this.viewHeight;
        scaled.top = (int)((float)this.frameRect.top * scale);
        scaled.bottom = (int)((float)this.frameRect.bottom * scale);
        return scaled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The four masks together cover everything outside the frame, leaving only the frame area
        // undimmed.
        canvas.drawRect(this.leftMask, this.maskPaint);
        canvas.drawRect(this.topMask, this.maskPaint);
        canvas.drawRect(this.rightMask, this.maskPaint);
        canvas.drawRect(this.bottomMask, this.maskPaint);
        this.cornerDrawable.setBounds(this.frameRect);
        this.cornerDrawable.draw(canvas);
        // Move the scan line down each frame and restart it at the top once it reaches the bottom.
        if(this.scanRect.bottom < this.frameRect.bottom) {
            // The bounds are set before the rectangle advances, so the line drawn this frame is at
            // the position reached on the previous frame.
            this.scanLineDrawable.setBounds(this.scanRect);
            this.scanRect.top += this.scanStep / 2;
            this.scanRect.bottom += this.scanStep / 2;
        } else {
            // Resets the line to a 30-pixel band at the top of the frame once its bottom reaches
            // the frame bottom.
            this.scanRect.set(this.frameRect);
            this.scanRect.bottom = this.scanRect.top + this.scanStep;
            this.scanLineDrawable.setBounds(this.scanRect);
        }

        this.scanLineDrawable.draw(canvas);
        // Only the frame region is invalidated, every 30 ms; the masks outside it are not redrawn
        // by this loop.
        this.postInvalidateDelayed(30L, this.frameRect.left, this.frameRect.top, this.frameRect.right, this.frameRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The frame side is half the width plus 100. A 1080 by 1920 view gives a side of 640, left
        // 220 and top 640, which centers the frame.
        int frameSize = this.viewWidth / 2 + 100;
        this.frameRect.set((this.viewWidth - frameSize) / 2, (this.viewHeight - frameSize) / 2, (this.viewWidth - frameSize) / 2 + frameSize, (this.viewHeight - frameSize) / 2 + frameSize);
        this.scanRect.set(this.frameRect);
        // The scan line starts as a band of scanStep height at the top of the frame.
        this.scanRect.bottom = this.scanRect.top + this.scanStep;
        // The left and right masks span only the frame's height, while the top and bottom masks
        // span the full width, so the four never overlap.
        this.leftMask.set(0, this.frameRect.top, this.frameRect.left, this.frameRect.bottom);
        this.topMask.set(0, 0, this.viewWidth, this.frameRect.top);
        this.rightMask.set(this.frameRect.right, this.frameRect.top, this.viewWidth, this.frameRect.bottom);
        this.bottomMask.set(0, this.frameRect.bottom, this.viewWidth, this.viewHeight);
    }
}
