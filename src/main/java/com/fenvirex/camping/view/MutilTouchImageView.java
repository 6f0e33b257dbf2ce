/*
 * Shows a bitmap in an ImageView with matrix scaling, panned by dragging, zoomed by double tap and
 * through a separate pinch entry point. What is drawn is baseMatrix, the fit of the bitmap to the
 * view that is recomputed on each layout, followed by suppMatrix, which holds the user's pans and
 * zooms. Every change goes through getDrawMatrix into setImageMatrix, and center then snaps the
 * mapped bitmap into the view. setImage must wait for layout: before the view has a width it
 * stores a PendingImage that onLayout replays. Zooming acts only when the last setImage passed
 * fitToView as true.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

//图片加载
public class MutilTouchImageView extends ImageView {
	private long lastZoomTime;
	private boolean fitToView;
	protected Bitmap bitmap;
	float maxScale;
	public float scale;
	protected Matrix baseMatrix = new Matrix();
	/**
	 * User pan and zoom, applied after baseMatrix; getScale reads its x scale, so 1 means no user
	 * zoom whatever the fit.
	 */
	protected Matrix suppMatrix = new Matrix();
	/**
	 * Reused by getDrawMatrix, so a returned matrix is overwritten by the next call and must not
	 * be kept.
	 */
	private final Matrix drawMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	/**
	 * Stay -1 until the first onLayout records the real size.
	 */
	int viewWidth = -1, viewHeight = -1;
	private float currentSpan;
	/**
	 * -1 marks that no span is known yet, so the first pinch move only records one.
	 */
	private float lastSpan = -1;
	private float pinchBaseSpan = -1;
	protected Handler handler = new Handler();
	/**
	 * Set by setImage while the view has no width; onLayout runs it once and clears it.
	 */
	private Runnable pendingLayoutAction = null;

	// Re-applies an image once the view has been laid out
	private class PendingImage implements Runnable {
		private Bitmap mBitmap;
		private boolean resetSupp;
		private boolean fitImage;

		PendingImage(Bitmap b, boolean resetSupp, boolean fitImage) {
			mBitmap = b;
			this.resetSupp = resetSupp;
			this.fitImage = fitImage;
		}

		@Override
		public void run() {
			setImage(mBitmap, resetSupp, fitImage);
		}
	}

	private GestureDetector gestureDetector;

	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent event) {
			// Each new gesture starts with no pinch in progress, so onScroll may pan again.
			pinchBaseSpan = -1;
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			zoomAtCenter(event.getX(), event.getY());
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (e1 == null || e2 == null)
				return false;

			// Drags with more than one finger, or while a pinch is active, are not treated as
			// pans.
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1
					|| (pinchBaseSpan != -1))
				return false;

			// GestureDetector reports distance as previous minus current position, so the values
			// are negated to move the image with the finger.
			translateAndCenter(-distanceX, -distanceY);
			return true;
		}
	}

	public MutilTouchImageView(Context context) {
		super(context);
		setup();
	}

	public MutilTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	/**
	 * minScale is the smaller of the width and height ratios, capped at 3, and the offsets centre
	 * a bitmap drawn at minScale; for a 540x480 bitmap in a 1080x1920 view the ratios are 2 and 4,
	 * so minScale is 2 and the offsets are 0 and 480. The scale actually applied is the scale
	 * field set through setScale.
	 */
	private void fitBitmapToView(Bitmap b, Matrix m) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float drawableWidth = b.getWidth();
		float drawableHeight = b.getHeight();

		m.reset();

		float widthRatio = viewWidth / drawableWidth;

		float minScale = Math.min(widthRatio, viewHeight / drawableHeight);
		if (minScale > 3.0f) {
			minScale = 3.0f;
		}

		m.postScale(scale, scale);
		m.postTranslate((viewWidth - (drawableWidth * minScale)) / 2F,
				(viewHeight - (drawableHeight * minScale)) / 2F);
	}

	/**
	 * The scale argument is an absolute target for suppMatrix, turned into a relative step: from
	 * 1.5 to 3 the matrix is post-scaled by 2 about the given point. Returns false when the target
	 * was cut down to maxScale.
	 */
	private boolean zoomAt(float scale, float centerX, float centerY) {
		boolean withinMaxScale = true;
		if (scale > maxScale) {
			scale = maxScale;
			withinMaxScale = false;
		}
		float oldScale = getScale();
		float deltaScale = scale / oldScale;
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getDrawMatrix());
		center();
		return withinMaxScale;
	}

	/**
	 * Per axis, a bitmap smaller than the view is centred and a larger one is pushed so no gap
	 * shows at an edge; a 600 high bitmap with top at 100 in a 1000 high view moves down by 200 -
	 * 100 = 100.
	 */
	private void center() {
		if (bitmap != null) {
			Matrix m = getDrawMatrix();

			float deltaY = 0, deltaX = 0;

			RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			m.mapRect(rect);

			float height = rect.height();
			float width = rect.width();

			int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			}

			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}

			translateBy(deltaX, deltaY);
			setImageMatrix(getDrawMatrix());
		}
	}

	private void setup() {
		setScaleType(ImageView.ScaleType.MATRIX);
		gestureDetector = new GestureDetector(new GestureListener());
	}

	private void translateBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/**
	 * Reads only suppMatrix, so the base fit is not part of the result.
	 */
	protected final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	// Moves the given point to the view center, then zooms in there
	protected final void zoomAtCenter(float x, float y) {
		// Moves the tapped point to the view centre, then zooms to an absolute 3 (or maxScale if
		// lower) about it, so a second double tap at 3 keeps the scale and only recentres.
		if (fitToView) {
			float cx = getWidth() / 2F, cy = getHeight() / 2F;
			translateBy(cx - x, cy - y);
			setImageMatrix(getDrawMatrix());
			zoomAt(3.0f, cx, cy);
		}
	}

	public final void setImage(Bitmap bm, boolean resetSupp, boolean fitToView) {
		int width = getWidth();
		this.fitToView = fitToView;
		// getWidth is 0 before layout, so the call is replayed from onLayout; fitToView is stored
		// first either way.
		if (width <= 0) {
			pendingLayoutAction = new PendingImage(bm, resetSupp, fitToView);
			return;
		}

		if (bm != null) {
			fitBitmapToView(bm, baseMatrix);
			setImageBitmap(bm);
		} else {
			baseMatrix.reset();
			setImageBitmap(null);
		}

		// Passing false keeps the user's pan and zoom across an image change.
		if (resetSupp) {
			suppMatrix.reset();
		}

		setImageMatrix(getDrawMatrix());
		center();
		// bitmap is set inside setImageBitmap; the limit is 4 times the larger image-to-view
		// ratio, so a 2000x1000 bitmap in a 1000x1000 view allows 2 * 4 = 8.
		if (bitmap == null) {
			maxScale = 1.0f;
		} else {
			float widthRatio = (float) bitmap.getWidth() / viewWidth;
			float heightRatio = (float) bitmap.getHeight() / viewHeight;
			maxScale = Math.max(widthRatio, heightRatio) * 4;
		}
	}

	/**
	 * Reads pointer index 1, so the event must carry two pointers; each move changes the zoom by
	 * five times the span change divided by the view width.
	 */
	public final void onPinch(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastSpan = (float) Math.sqrt(x * x + y * y);
			break;
		case MotionEvent.ACTION_MOVE:
			currentSpan = (float) Math.sqrt(x * x + y * y);
			float spanChange = currentSpan - lastSpan;
			if (spanChange != 0) {
				if (lastSpan != -1) {
					float scale = getScale();
					// A span growth of 100 px on a 1000 px wide view adds 100 * 5 / 1000 = 0.5 to
					// the scale; the result is never allowed below 1.
					float newScale = scale + (spanChange * 5) / getWidth();
					if (newScale < 1f) {
						newScale = 1f;
					}
					// zoomBy returns false only when zoomAt had to clamp to maxScale.
					boolean clamped = !zoomBy(newScale);
					if (clamped) {
						if (System.currentTimeMillis() > lastZoomTime + 3000) {
							lastZoomTime = System.currentTimeMillis();
						}
					}
				}
				// The first move after a down that set no span also lands here, because -1 makes
				// spanChange non-zero, so that move only primes lastSpan.
				lastSpan = currentSpan;
			}
			break;
		}
	}

	protected final void translateAndCenter(float dx, float dy) {
		translateBy(dx, dy);
		center();
	}

	/**
	 * Without fitToView nothing is zoomed and true is returned, so callers do not treat it as
	 * clamped.
	 */
	protected final boolean zoomBy(float scale) {
		if (fitToView)
			return zoomAt(scale, getWidth() / 2f, getHeight() / 2f);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// These sizes feed the maxScale computation in setImage.
		viewWidth = right - left;
		viewHeight = bottom - top;
		
		// Runs after the size fields and super.onLayout, so the replayed setImage sees a width and
		// does the fit.
		Runnable r = pendingLayoutAction;
		if (r != null) {
			pendingLayoutAction = null;
			r.run();
		}
		// Refits on every layout so a size change keeps the base fit right; suppMatrix is left as
		// is.
		if (bitmap != null) {
			fitBitmapToView(bitmap, baseMatrix);
			setImageMatrix(getDrawMatrix());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// A finger lift ends any pinch, so the next gesture starts with no span.
		if (action == MotionEvent.ACTION_UP) {
			lastSpan = -1;
			pinchBaseSpan = -1;
		}

		if (gestureDetector.onTouchEvent(event)) {
		}
		// Always consuming keeps the rest of each gesture coming to this view.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}
		// center, onLayout and setImage all read this field, so it must follow every bitmap
		// change.
		this.bitmap = bm;
	}
}
