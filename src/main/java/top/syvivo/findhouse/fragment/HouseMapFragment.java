/*
 * Shows a single location as a fixed, non-interactive Baidu map preview with a centered marker and
 * a title bubble. initView finds the map view, initMap takes its BaiduMap and turns off gestures
 * and controls, and initListener needs that BaiduMap already set. showLocation stores the point,
 * title and address, and the map click listener later hands those stored values to
 * SurroundingActivity.
 */
package top.syvivo.findhouse.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.evviza.framework.common.fragment.BaseFragment;

import app.house.R;
import top.syvivo.common.MyApplication;
import top.syvivo.findhouse.activity.SurroundingActivity;

public class HouseMapFragment extends BaseFragment {

    private TextureMapView mapView;
    /**
     * Assigned in initMap, so initListener and showLocation must run after initData.
     */
    private BaiduMap baiduMap;

    private LatLng latLng;
    private String title;
    private String address;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_map;
    }

    @Override
    public void initData() {
        initMap();
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        UiSettings uiSettings = baiduMap.getUiSettings();
        // Scroll and zoom gestures are off, so a tap reaches onMapClick and opens the full
        // surroundings screen instead of moving the map.
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
    }


    @Override
    public void onDestroy() {
        // The map view is destroyed before the fragment's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initListener() {
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // The parameter shadows the field, so the stored location is used, not the tapped
                // point; before showLocation runs, all three values are null.
                startActivity(SurroundingActivity.newIntent(getActivity(), HouseMapFragment.this.latLng, title, address));
            }
        });
    }

    @Override
    public void initView() {
        mapView = (TextureMapView) findView(R.id.map_view);
    }

    public void showLocation(final LatLng latLng, String title, String address) {
        this.latLng = latLng;
        this.title = title;
        this.address = address;
        // Zooms to level 18 around the point, then centers on it again.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        mapView.setVisibility(View.VISIBLE);
        View pointView = getLayoutInflater().inflate(R.layout.item_locate_circle, null);
        // An anchor of 0.5 on both axes puts the center of the inflated circle view on the
        // coordinate.
        MarkerOptions options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(pointView)).anchor(0.5f, 0.5f);
        baiduMap.addOverlay(options);
        View view = getLayoutInflater().inflate(R.layout.window_map_info, null);
        // The title TextView is taken as the first child of the info window layout's root, and the
        // root itself is what the InfoWindow shows.
        TextView textView = ((TextView) ((ViewGroup) view).getChildAt(0));
        textView.setText(title);
        // The vertical offset is the negated pixel size of the address_text_size dimension.
        InfoWindow window = new InfoWindow(((View) textView.getParent()), latLng, -MyApplication.getDimenPixelSize(R.dimen.address_text_size));
        baiduMap.showInfoWindow(window);
    }
}
