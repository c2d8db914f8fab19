/*
 * Adds zoom and pan to the drawn image. Each touch event goes to a ScaleGestureDetector and a
 * GestureDetector, which update one shared Matrix and currentScale, and onDraw applies that matrix
 * before the parent draws. A pinch zooms about the fingers' focus point, and a double tap either
 * resets to 1x or doubles about the tap. A drag pans only while zoomed. Each change ends in
 * keepInBounds, which maps the view rect through the matrix and shifts it so no edge leaves a gap,
 * then invalidates.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageDrawView that zooms by pinch or double tap and pans while zoomed. The view is drawn
 * through a Matrix that never leaves the view's bounds uncovered.
 */
public class ZoomImageDrawView extends ImageDrawView {

    /**
     * Both zoomBy and setScale clamp to this upper limit. The lower limit is 1, so the content is
     * never smaller than the view.
     */
    public static final float MAX_SCALE = 4f;

    public final Matrix matrix = new Matrix();

    /**
     * The scale is tracked apart from the matrix because zoomBy needs the current level to clamp
     * the next step.
     */
    public float currentScale = 1f;

    public ScaleGestureDetector scaleDetector;

    public GestureDetector gestureDetector;

    public ZoomImageDrawView(Context context) {
        super(context);
        initGestures(context);
    }

    public ZoomImageDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }

    public ZoomImageDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestures(context);
    }

    public final void initGestures(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector delivers the scroll and double-tap events of a gesture only if
                // onDown returns true.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (currentScale > 1f) {
                    setScale(1f);
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentScale > 1f) {
                    // Each distance is the old position minus the new one, so negating it moves
                    // the content with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                }
                return true;
            }
        });
    }

    public final void zoomBy(float factor, float focusX, float focusY) {
        // Example: at scale 3 a pinch factor of 2 gives 6, which clamps to 4, so the applied
        // factor becomes 4/3 and the matrix ends at exactly 4.
        float scale = Math.max(1f, Math.min(MAX_SCALE, currentScale * factor));
        factor = scale / currentScale;
        currentScale = scale;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
    }

    /** Moves the zoomed content back so it covers the whole view. */
    public final void keepInBounds() {
        RectF rect = getContentRect();
        // A left edge right of 0 is pulled back to 0. Otherwise a right edge short of the width is
        // pushed out to it. Since the scale is at least 1, the content is at least as wide as the
        // view, so both gaps cannot occur together.
        float dx = rect.left > 0 ? -rect.left : (rect.right < getWidth() ? getWidth() - rect.right : 0);
        float dy = rect.top > 0 ? -rect.top : (rect.bottom < getHeight() ? getHeight() - rect.bottom : 0);
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    public final RectF getContentRect() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public void setScale(float scale) {
        currentScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // setScale replaces the whole matrix, which drops any pan, and scales about the view's
        // center.
        matrix.setScale(currentScale, currentScale, getWidth() / 2f, getHeight() / 2f);
        keepInBounds();
    }

    public boolean isAtLeftBorder() {
        // The one-pixel tolerance absorbs float error left by repeated translations.
        return getContentRect().left >= -1f;
    }

    public boolean isAtRightBorder() {
        return getContentRect().right <= getWidth() + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true claims the whole gesture stream for
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the matrix from affecting later drawing on the
        // same canvas.
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
