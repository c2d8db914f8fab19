// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap: the map of a TextureMapView. It
// keeps the map status, the overlays in the order added and the info window shown; a tap on the view
// goes to the marker under it (topmost first) when a marker listener is set, otherwise to the map.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the map status, the overlays and the one info window that the map view draws, and routes a
 * tap to a marker or to the map.
 */
public class BaiduMap {

    final TextureMapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private InfoWindow infoWindow;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // the stand-in map has no location layer to show
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The new status takes effect at once, without the animation the library gives.
        mapStatus = update.applyTo(mapStatus);
        view.requestLayout();
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.invalidate();
    }

    /** The overlays on the map, in the order added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** Shows this window in place of any other. */
    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null && infoWindow != window) {
            hideInfoWindow(infoWindow);
        }
        infoWindow = window;
        window.map = this;
        if (window.view.getParent() != view) {
            view.addInfoView(window.view);
        }
        view.requestLayout();
    }

    public void hideInfoWindow(InfoWindow window) {
        if (window != null && window == infoWindow) {
            view.removeView(window.view);
            window.map = null;
            infoWindow = null;
        }
    }

    public List<InfoWindow> getAllInfoWindows() {
        List<InfoWindow> shown = new ArrayList<>();
        if (infoWindow != null) {
            shown.add(infoWindow);
        }
        return shown;
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    List<Overlay> overlays() {
        return overlays;
    }

    /**
     * Package-private here, while the library's clear is public.
     */
    void clear() {
        hideInfoWindow(infoWindow);
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** The view area a marker's image covers. */
    RectF markerBounds(Marker marker) {
        Point point = getProjection().toScreenLocation(marker.position);
        float width = marker.icon.getBitmap().getWidth();
        float height = marker.icon.getBitmap().getHeight();
        float left = point.x - marker.anchorX * width;
        float top = point.y - marker.anchorY * height + marker.yOffset;
        return new RectF(left, top, left + width, top + height);
    }

    void onTap(float x, float y) {
        if (onMarkerClickListener != null) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay overlay = overlays.get(i);
                if (overlay instanceof Marker && ((Marker) overlay).icon != null
                        && markerBounds((Marker) overlay).contains(x, y)) {
                    onMarkerClickListener.onMarkerClick((Marker) overlay);
                    return;
                }
            }
        }
        if (onMapClickListener != null) {
            // Taps never reach onMapPoiClick in this stub, which has no points of interest; the
            // library calls it for a tap on one.
            onMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
