/*
 * Draws a circular progress indicator: a ring, a thinner inner circle, a centred percentage and an
 * arc starting at the top for progress over max. Everything comes from setters, with colours,
 * sizes and max at zero until set; showText is true and style 0 (outlined arc) with no setter.
 * Only setProgress redraws; the other setters take effect at the next draw.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.util.ColorParser;

public class RoundProgressBar extends View {
	Context context;
	private Paint paint;

	private int ringColor;
	private int progressColor;
	private int textColor;
	
	private float textSize;
	private float strokeWidth;

	/**
	 * Zero until setMax runs, so setProgress before that clamps every value to 0.
	 */
	private int max;
	private int progress;
	private boolean showText;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		

		paint = new Paint();

		showText = true;
		style = 0;

	}

	public final void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * Zero is accepted; negative values throw.
	 */
	public final synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public final void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	/**
	 * Values above max are cut to max, and postInvalidate lets this be called from a thread other
	 * than the UI thread.
	 */
	public final synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	public final void setRingColor(int ringColor) {
		this.ringColor = ringColor;
	}

	public final void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public final void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 获取正中星
		int centre = getWidth() / 2;
		// Both centre coordinates come from the width, so the view should be at least as tall as
		// it is wide; inset by half the stroke keeps the ring inside: width 200 with stroke 20
		// gives centre 100 and radius 90.
		int radius = (int) (centre - strokeWidth / 2F);
		paint.setColor(ringColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(centre, centre, radius, paint);
		Log.e("log", centre+"");
		paint.setColor(progressColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setAntiAlias(true);
		// Drawn with a fixed 4 px stroke at radius - strokeWidth + 8 dp.
		canvas.drawCircle(centre, centre, radius - strokeWidth + ColorParser.dpToPx(context, 8), paint);

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Float division: 30 of 120 gives 25; with max 0 it is 0 / 0, NaN, which the int cast
		// turns into 0.
		int percent = (int) (((float) progress / (float) max) * 100);
		float textWidth = paint.measureText(percent + "%");

		// Baseline at centre plus half the text size, which places the text roughly in the
		// vertical middle.
		if (showText && style == 0) {
			canvas.drawText(percent + "%", centre - textWidth / 2F, centre
					+ textSize / 2F, paint);
		}
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(progressColor);
		// Same bounds as the ring, so the arc lies on top of it.
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		switch (style) {
		case 0:{
			paint.setStyle(Paint.Style.STROKE);
			// Starts at 270 degrees (12 o'clock) and sweeps clockwise. Integer division: 50 of 200
			// gives 90 degrees. Nothing is drawn at 0, which is all there is while max is 0.
			if (progress != 0)
				canvas.drawArc(oval, 270, 360 * progress / max, false, paint); // 根据进度画圆弧
			break;
			}
		case 1:{
			// Style 1 fills a wedge from the centre, since useCenter is true.
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0)
				canvas.drawArc(oval, 270, 360 * progress / max, true, paint); // 根据进度画圆弧
			break;
		}
		}

	}
}
