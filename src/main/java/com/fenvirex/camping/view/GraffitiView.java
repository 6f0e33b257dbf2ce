/*
 * Lets the user draw freehand strokes on top of a stored image. Each stroke is recorded as a list
 * of points so it can be saved with Java serialization and replayed later. loadImage must be
 * called first, because it sets fileName, storage and the drawing canvas. Touch input builds a
 * Path live; when the finger lifts, the path is painted into canvasBitmap, its GraffitiState goes
 * into the static drawnPaths list and its point record into strokes. undo and load rebuild the
 * picture by reloading the image file and repainting every stored path. save writes the point
 * records and a PNG snapshot.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.util.ColorParser;
import app.util.ImageCache;
import util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GraffitiView extends ImageView {
	/**
	 * Static, so it is shared by every instance; each constructor replaces it and release sets it
	 * to null, which is why undo checks it for null.
	 */
	private static List<GraffitiState> drawnPaths;
    Context context;
    private float lastX;
    private float lastY;
    /**
     * Kept in step with drawnPaths, one entry per finished stroke in the same order, so undo can
     * remove the last entry from both.
     */
    public List strokes;
    String imagePath;
    ModuleCallback currentStroke;
    ImageCache storage;
    String fileName;
    private Bitmap canvasBitmap;
	private Paint bitmapPaint;
	private Paint strokePaint;
	private Path currentPath;
	private Canvas canvas;
	private GraffitiState currentDrawn;
	private boolean enabled;
	/**
	 * strokeWidth and strokeColor stay 0 until their setters are called; new strokes take them
	 * from these fields, not from strokePaint.
	 */
	private float strokeWidth;
	private int strokeColor;
	Bitmap sourceBitmap;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // The paint is created from the zero defaults and then given a width of 5, so committed
        // strokes use width 5 until setStrokeWidth is called.
        this.strokePaint = createPaint(this.strokeWidth, this.strokeColor);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Style.STROKE);
        this.strokePaint.setStrokeJoin(Join.ROUND);
        this.strokePaint.setStrokeCap(Cap.ROUND);
        this.strokePaint.setStrokeWidth(5f);
        drawnPaths = new ArrayList();
        this.strokes = new ArrayList();
    }

    private static Paint createPaint(float width, int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        return paint;
    }

    // Rebuilds drawable paths from saved strokes.
    private List rebuildPaths(List savedStrokes) {
        // Points marked "down" start a subpath; "move" and "up" add straight segments, and any
        // other action is skipped. Replayed strokes are therefore made of straight lines, while
        // live drawing uses quadratic curves. A stroke with no points still produces an empty
        // path, which keeps the index aligned with strokes.
        ArrayList paths = new ArrayList();
        Iterator strokeIterator = savedStrokes.iterator();

        while(strokeIterator.hasNext()) {
            ModuleCallback stroke = (ModuleCallback)strokeIterator.next();
            GraffitiState drawn = new GraffitiState(this);
            Path path = new Path();
            Paint paint = createPaint(stroke.style.width, stroke.style.color);
            if(stroke.points != null) {
                Iterator pointIterator = stroke.points.iterator();

                while(pointIterator.hasNext()) {
                    BannerCallback point = (BannerCallback)pointIterator.next();
                    if("down".equals(point.action)) {
                        path.moveTo(point.x, point.y);
                    } else if("move".equals(point.action)) {
                        path.lineTo(point.x, point.y);
                    } else if("up".equals(point.action)) {
                        path.lineTo(point.x, point.y);
                    }
                }
            }

            drawn.path = path;
            drawn.paint = paint;
            paths.add(drawn);
        }

        return paths;
    }

    // Reloads the image and draws all stored paths onto it again.
    private void redraw() {
        this.storage = new ImageCache(this.context);
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and the copy call
        // would then throw. Reloading from the file is needed because finished strokes cannot be
        // erased from canvasBitmap.
        this.sourceBitmap = BitmapFactory.decodeFile(this.imagePath).copy(Config.RGB_565, true);
        this.canvasBitmap = ColorParser.scaleToScreen(this.sourceBitmap, this.context);
        // The existing canvas is pointed at the new bitmap before every stored path is repainted
        // onto it.
        this.canvas.setBitmap(this.canvasBitmap);
        Iterator pathIterator = drawnPaths.iterator();

        while(pathIterator.hasNext()) {
            GraffitiState drawn = (GraffitiState)pathIterator.next();
            this.canvas.drawPath(drawn.path, drawn.paint);
        }

        this.invalidate();
        if(!this.sourceBitmap.isRecycled()) {
            this.sourceBitmap.recycle();
            System.gc();
        }

    }

    public final void enableDrawing() {
        // Touches are ignored until this is called, and undo does nothing before it either.
        this.enabled = true;
    }

    public final void setStrokeWidth(float width) {
        this.strokeWidth = width;
        this.strokePaint.setStrokeWidth(width);
    }

    public final void setStrokeColor(int color) {
        this.strokeColor = color;
        this.strokePaint.setColor(color);
    }

    /**
     * Returns the width and height of the screen-scaled bitmap that strokes are drawn on.
     */
    public final int[] loadImage(String name) {
        this.fileName = name;
        this.storage = new ImageCache(this.context);
        this.imagePath = this.storage.fileFor(name).getAbsolutePath();
        // The decoded image is copied into a mutable RGB_565 bitmap so that it can be scaled and
        // drawn on.
        this.sourceBitmap = BitmapFactory.decodeFile(this.imagePath).copy(Config.RGB_565, true);
        this.canvasBitmap = ColorParser.scaleToScreen(this.sourceBitmap, this.context);
        int[] size = new int[]{this.canvasBitmap.getWidth(), this.canvasBitmap.getHeight()};
        this.canvas = new Canvas(this.canvasBitmap);
        if(!this.sourceBitmap.isRecycled()) {
            this.sourceBitmap.recycle();
            System.gc();
        }

        return size;
    }

    public final void undo() {
        // Acts only when drawing is enabled and at least one stroke exists; it removes the newest
        // stroke from both lists.
        if(this.enabled && drawnPaths != null && drawnPaths.size() > 0) {
            drawnPaths.remove(drawnPaths.size() - 1);
            this.strokes.remove(this.strokes.size() - 1);
            this.redraw();
        }

    }

    // Saves the strokes and a PNG snapshot; deletes both files when nothing is drawn.
    public final boolean save() {
        boolean saved = false;
        ObjectOutputStream strokeStream = null;
        FileOutputStream previewStream = null;

        try {
            // The point file is named "graffiti_" plus the name and the snapshot "sl_graffiti"
            // plus the name. Both are deleted when no strokes exist, and the method still returns
            // true in that case.
            File strokeFile = this.storage.fileFor("graffiti_" + this.fileName);
            File previewFile = this.storage.fileFor("sl_graffiti" + this.fileName);
            if(this.strokes.size() == 0) {
                if(strokeFile.exists()) {
                    strokeFile.delete();
                }

                if(previewFile.exists()) {
                    previewFile.delete();
                }
            } else {
                // Every recorded stroke and point object must be serializable, or writeObject
                // throws and the method returns false.
                strokeStream = new ObjectOutputStream(new FileOutputStream(strokeFile));
                strokeStream.writeObject(this.strokes);
                strokeStream.flush();
                strokeStream.close();
                previewStream = new FileOutputStream(previewFile);
                // PNG is lossless, so the quality value of 100 has no effect.
                this.canvasBitmap.compress(CompressFormat.PNG, 100, previewStream);
                previewStream.flush();
                previewStream.close();
            }

            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again here covers the case where an exception stopped the stream before its
            // own close call.
            IoUtils.closeQuietly(strokeStream);
            IoUtils.closeQuietly(previewStream);
        }

        return saved;
    }

    /**
     * Needs loadImage to have run first, for storage and fileName. A missing file leaves the
     * drawing unchanged, and any failure is only printed.
     */
    public final void load() {
        ObjectInputStream stream = null;
        try {
            File strokeFile = this.storage.fileFor("graffiti_" + this.fileName);
            if(strokeFile.exists()) {
                stream = new ObjectInputStream(new FileInputStream(strokeFile));
                List savedStrokes = (List)stream.readObject();
                // Replaces the shared path list and the point records with the saved ones, then
                // repaints them onto a fresh copy of the image.
                drawnPaths = this.rebuildPaths(savedStrokes);
                this.strokes = savedStrokes;
                this.redraw();
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public final void release() {
        // Assumes loadImage has run; the source bitmap was already recycled there, and the check
        // keeps it from being recycled twice.
        if(!this.sourceBitmap.isRecycled()) {
            this.sourceBitmap.recycle();
        }

        if(!this.canvasBitmap.isRecycled()) {
            this.canvasBitmap.recycle();
        }

        if(drawnPaths != null) {
            drawnPaths.clear();
            drawnPaths = null;
        }

        if(this.strokes != null) {
            this.strokes.clear();
            this.strokes = null;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Finished strokes are already in canvasBitmap; only the stroke in progress is drawn over
        // it.
        canvas.drawBitmap(this.canvasBitmap, 0.0F, 0.0F, this.bitmapPaint);
        if(this.currentPath != null) {
            canvas.drawPath(this.currentPath, this.strokePaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events are still consumed while drawing is disabled, so they do not reach views
        // behind this one.
        if(!this.enabled) {
            return true;
        } else {
            float x = event.getX();
            float y = event.getY();
            BannerCallback point;
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    point = new BannerCallback(x, y, "down");
                    this.currentStroke = new ModuleCallback(this.strokeWidth, this.strokeColor);
                    this.currentStroke.points.add(point);
                    this.currentPath = new Path();
                    this.currentDrawn = new GraffitiState(this);
                    this.currentDrawn.path = this.currentPath;
                    this.currentDrawn.paint = createPaint(this.strokeWidth, this.strokeColor);
                    this.currentPath.moveTo(x, y);
                    this.lastX = x;
                    this.lastY = y;
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Closes the curve at the last smoothed point and paints it with strokePaint's
                    // current settings into the bitmap, committing it.
                    this.currentPath.lineTo(this.lastX, this.lastY);
                    this.canvas.drawPath(this.currentPath, this.strokePaint);
                    drawnPaths.add(this.currentDrawn);
                    this.currentPath = null;
                    point = new BannerCallback(x, y, "up");
                    this.currentStroke.points.add(point);
                    this.strokes.add(this.currentStroke);
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movements under 4 pixels on both axes add no segment but are still recorded;
                    // for example, a move from (10,10) to (12,13) adds no segment.
                    float dx = Math.abs(x - this.lastX);
                    float dy = Math.abs(this.lastY - y);
                    if(dx >= 4.0F || dy >= 4.0F) {
                        // Draws a curve with the previous point as control, ending midway to the
                        // new point; going from (0,0) to (10,0) ends the curve at (5,0).
                        this.currentPath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0F, (this.lastY + y) / 2.0F);
                        this.lastX = x;
                        this.lastY = y;
                    }

                    point = new BannerCallback(x, y, "move");
                    this.currentStroke.points.add(point);
                    this.invalidate();
            }

            return true;
        }
    }
}
