/*
 * Draws a round progress ring in the largest square centred in the view: an optional filled
 * background disc, an optional centre image sized to sit inside the ring, then an arc from 0
 * degrees sweeping progressAngle degrees clockwise, capped by a dot. With two ring colours the arc
 * uses a SweepGradient and the dot blends between them by angle over 360; with one colour both use
 * it. XML attributes are read once in the constructor and fix the background paint, while the
 * progress paints and the scaled image are rebuilt on every draw.
 */
package com.evviza.framework.common.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evviza.framework.common.R;

import static java.lang.Math.cos;
import static java.lang.Math.min;
import static java.lang.Math.sin;

public class RingProgress extends View {

    public Context  context;

    /**
     * Set only when built with an AttributeSet, and recycled by getAttrs once it is read.
     */
    public TypedArray attributes = null ;
    public int ringBackgroundColor =  -1 ;
    public boolean ringBackgroundSet;
    /**
     * Stays -1 when no image attribute is given, which makes drawCenterImage draw nothing.
     */
    public int centerImageResId = -1 ;

    /**
     * Holds one or two colours; setRingColor ignores arrays of any other length.
     */
    public int ringColors[];
    public Paint backgroundPaint;
    public Paint progressPaint;
    public int ringWidth;
    public float radius;
    /**
     * Degrees clockwise from the 3 o'clock position; 0 skips all progress drawing.
     */
    public int progressAngle = 0;
    public Bitmap centerBitmap;


    public RingProgress(Context context) {
        super(context);
        this.context = context;
        this.ringColors = new int[]{Color.parseColor("#5DEE9B"),
                               Color.parseColor("#75CC33")};
        getAttrs();
        initPaint();
    }

    public RingProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.ringColors = new int[]{Color.parseColor("#5DEE9B"),
                Color.parseColor("#75CC33")};
        if (null!=attrs){
            // Must be set before getAttrs, which reads it and falls back to defaults when it is
            // null.
            this.attributes  = context.obtainStyledAttributes(attrs, R.styleable.RingProgress);
        }
        getAttrs();
        initPaint();
    }

    /**
     * Without a ring_background attribute no background is drawn. A resource id of -1 falls back to
     * a plain colour value.
     */
    private void getAttrs() {

        // Without XML attributes only the default ring width applies
        if (attributes == null) {
            this.ringWidth = 10;
            return;
        }

        ringBackgroundSet = attributes.hasValue(R.styleable.RingProgress_ring_background);
        // -1 means the attribute is a literal colour rather than a reference to a colour resource.
        int ringBackgroundResId = attributes.getResourceId(R.styleable.RingProgress_ring_background,-1);

        if(ringBackgroundResId == -1){
            this.ringBackgroundColor = attributes.getColor(R.styleable.RingProgress_ring_background,-1);
        }else{
            this.ringBackgroundColor = context.getResources().getColor(ringBackgroundResId);
        }

        this.centerImageResId = attributes.getResourceId(R.styleable.RingProgress_center_background_img, -1);

        this.ringWidth = attributes.getDimensionPixelSize(
                R.styleable.RingProgress_ring_width,10);

        //Release the TypedArray so that it can be reused.
        attributes.recycle();
    }
    /**
     * Returns the top-left of the largest centred square: a 200x300 view gives (0, 50). The offset
     * uses integer division, so an odd difference is rounded down.
     */
    private float[] getContentLocation() {
        float locationArray[] = new float[2];
        if (min(getHeight(), getWidth()) == getWidth()) {
            locationArray[0] = 0;
            locationArray[1] = (getHeight() - getWidth()) / 2;
        } else {
            locationArray[0] = (getWidth() - getHeight()) / 2;
            locationArray[1] = 0;
        }
        return locationArray;
    }

    /**
     * Stores the result in radius, which the draw methods read. Integer division runs before the
     * float widening, so a width of 101 gives 50.
     */
    private float getRadius() {
        radius = min(getHeight(), getWidth()) / 2;
        return radius;
    }

    public final void initPaint() {
        createBackgroundPaint();

    }

    /**
     * Its colour is fixed when the view is built, since only the constructors call this.
     */
    public final void createBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ringBackgroundColor);
        backgroundPaint.setStrokeWidth(2);
    }

    public final void drawProgress(Canvas canvas) {
        float location[];
        float pointX;
        float pointY;
        location = getContentLocation();
        getRadius();
        // The end point sits on the middle of the stroke. With a 200x200 view, ringWidth 10 and 90
        // degrees: x = 95·cos 90° + 100 = 100 and y = 95 + 100 = 195, at the bottom.
        pointX = (float) ((radius - ringWidth / 2) * cos(progressAngle * Math.PI / 180) + radius + location[0]);
        pointY = (float) ((radius - ringWidth / 2) * sin(progressAngle * Math.PI / 180) + radius + location[1]);
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (ringColors.length > 1) {
            // At 180 degrees the ratio is 0.5, so the dot gets the colour halfway between the two.
            progressPaint.setColor(blendColor(ringColors[0], ringColors[1], (float) progressAngle / (float) 360));
        } else {
            progressPaint.setColor(ringColors[0]);
        }
        // The dot's diameter equals ringWidth, so it rounds off the arc's end.
        canvas.drawCircle(pointX, pointY, ringWidth / 2, progressPaint);
        progressPaint = new Paint();
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        if (ringColors.length > 1) {
            // A SweepGradient starts at 3 o'clock like the arc, and a null positions array spaces
            // the colours evenly around the circle.
            progressPaint.setShader(new SweepGradient(location[0] + radius, location[1] + radius, ringColors, null));
        } else {
            progressPaint.setColor(ringColors[0]);
        }
        progressPaint.setAntiAlias(true);
        // The oval is inset by half the stroke so the stroke stays inside the square.
        canvas.drawArc(new RectF(location[0] + ringWidth / 2, location[1] + ringWidth / 2,
                location[0] + min(getHeight(), getWidth()) - ringWidth / 2,
                location[1] + min(getHeight(), getWidth()) - ringWidth / 2), 0, progressAngle, false, progressPaint);
    }


    public int getProgressAngle() {
        return progressAngle;
    }

    public int[] getRingColor() {
        return ringColors;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Order sets stacking: background first, then the image, then progress on top.
        drawRingBackground(canvas);
        drawCenterImage(canvas);
        if (progressAngle != 0) {
            drawProgress(canvas);
        }
    }



    public void setProgressAngle(int progressAngle) {
        this.progressAngle = progressAngle;
    }


    public void setRingColor(int[] ringColors) {
        // Rejecting other lengths keeps the indexing of ringColors[0] and ringColors[1] valid in
        // drawProgress.
        if (ringColors.length == 0 || ringColors.length > 2) {
            return;
        }
        this.ringColors = ringColors;
    }


    public final void drawRingBackground(Canvas canvas) {
        if (!ringBackgroundSet){
            return;
        }
        getRadius();
        // The view's centre equals the content square's centre, apart from integer rounding.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, backgroundPaint);
    }


    public final void drawCenterImage(Canvas canvas) {
        if (-1 == this.centerImageResId){
            return;
        }

        float backgroundRadius = getRadius();
        int ringStrokeWidth = ringWidth;

        // 居中图片
        centerBitmap = BitmapFactory.decodeResource(getResources(), centerImageResId);

        // With radius 100 and ringWidth 10 the side is 184, drawn from offset 8, so it ends at 192
        // and covers 2 px of the ring's inner edge on each side.
        centerBitmap =  Bitmap.createScaledBitmap(centerBitmap,
                (int)(backgroundRadius*2 - ringStrokeWidth*2) + 4,
                (int)(backgroundRadius*2 - ringStrokeWidth*2) + 4,
                true);


        float location[] = getContentLocation();
        canvas.drawBitmap(this.centerBitmap, location[0] + ringWidth - 2, location[1] + ringWidth - 2, backgroundPaint);
    }

    public int blendColor(int color1, int color2, float ratio) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);
        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);
        // Each channel moves linearly and alpha is forced opaque: ratio 0 gives color1, ratio 1
        // gives color2.
        return Color.argb(255, (int) (r1 + (r2 - r1) * ratio), (int) (g1 + (g2 - g1) * ratio), (int) (b1 + (b2 - b1) * ratio));
    }
}
