// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.TextureMapView (native engine and tile
// renderer): a plain view that draws the markers of its BaiduMap on a flat background, lays out the
// shown info window's view at its point, and passes taps (touch or performClick, which taps the
// centre) to the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private float tapX = -1;
    private float tapY = -1;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDE9E0);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    /** The stand-in draws no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    /**
     * This only clears the map's overlays, whereas the SDK view's onDestroy also releases its map
     * engine.
     */
    public void onDestroy() {
        map.clear();
    }

    void addInfoView(View infoView) {
        if (infoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoView.getParent()).removeView(infoView);
        }
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.getInfoWindow();
        if (window != null && window.view.getParent() == this) {
            Point point = map.getProjection().toScreenLocation(window.position);
            int width = window.view.getMeasuredWidth();
            int height = window.view.getMeasuredHeight();
            int x = point.x - width / 2;
            int y = point.y - height + window.yOffset;
            window.view.layout(x, y, x + width, y + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : map.overlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).icon != null) {
                Marker marker = (Marker) overlay;
                Bitmap bitmap = marker.icon.getBitmap();
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, null, map.markerBounds(marker), null);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP counts as a tap, even at the end of a drag. The SDK view instead pans
        // and zooms on such gestures.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        float x = tapX < 0 ? getWidth() / 2f : tapX;
        float y = tapY < 0 ? getHeight() / 2f : tapY;
        tapX = tapY = -1;
        map.onTap(x, y);
        return true;
    }
}
