/*
 * Shows a map around one building, given as a position plus a name and address in the launching
 * intent, and lets the user search nearby places by category. newIntent packs those extras, and
 * initData unpacks them, sets up the map, draws the building's own markers and prepares the search
 * and a reusable info window. initListener relies on the fields that initData assigns, so it must
 * run after it; it wires category buttons to a 2 km nearby search. Each result arrives in
 * onGetPoiResult as markers, and tapping one shows its name and distance from the building. The
 * fields overlays, icon, infoWindow and handler are shared between these callbacks.
 */
package top.syvivo.findhouse.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import app.util.DistanceUtils;
import app.util.JsonUtils;

import app.databinding.MapTabsBinding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;

public class SurroundingActivity extends MyBaseActivity<MapTabsBinding> implements OnGetPoiSearchResultListener, BaiduMap.OnMarkerClickListener {
    public TextureMapView mapView;
    public RadioGroup categoryGroup;
    public ImageView iconView;
    public PoiSearch poiSearch;
    public LatLng center;
    public Map<String, Object> info;
    public ViewGroup infoWindowView;
    public TextView titleText;
    public BaiduMap baiduMap;
    public InfoWindow infoWindow;
    public BottomSheetBehavior bottomSheet;
    public int infoWindowOffset = MyApplication.getDimenPixelSize(2131099833);
    public BitmapDescriptor icon;
    /**
     * Holds only the markers from the latest search, so the next category change can remove
     * exactly those; onGetPoiResult replaces the whole list.
     */
    public List<Overlay> overlays = new ArrayList<>();
    /**
     * Created with the activity, so its delayed info-window posts run on the activity's own thread
     * and can be cancelled together in onDestroy.
     */
    public Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return 2131427385;
    }

    /**
     * Must run before showBuilding and initData's info-window setup, because it is what assigns
     * baiduMap.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 隐藏比例尺控件
        mapView.showScaleControl(false);
        // 隐藏缩放控件
        mapView.showZoomControls(false);
    }

    /**
     * Both overlays added here sit exactly at center, which is how onMarkerClick recognises and
     * ignores taps on them. The label is inflated from the same layout later used for the info
     * window, and the map is zoomed to level 17 around the building.
     */
    private void showBuilding() {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 17f));
        mapView.setVisibility(View.VISIBLE);
        View myMarker = getLayoutInflater().inflate(2131427452, null);
        MarkerOptions myMarkerOptions = new MarkerOptions()
                .position(center)
                .icon(BitmapDescriptorFactory.fromView(myMarker))
                .anchor(0.5f, 0.5f);
        baiduMap.addOverlay(myMarkerOptions);
        ViewGroup markerView = (ViewGroup) getLayoutInflater().inflate(2131427450, null);
        ((TextView) markerView.getChildAt(0)).setText(info.get("buildingName").toString());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(center)
                .yOffset(-MyApplication.getDimenPixelSize(2131099806))
                .icon(BitmapDescriptorFactory.fromView(markerView));
        baiduMap.addOverlay(markerOptions);
        ((TextView) binding.tabBar.getChildAt(0)).setText(info.get("buildingName").toString());
        ((TextView) binding.tabBar.getChildAt(1)).setText(info.get("address").toString());
    }

    @Override
    public void onDestroy() {
        // The search, a pending info window and the map view are released before the base class
        // finishes destruction.
        poiSearch.destroy();
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A failed search, a missing result or an empty POI list only shows a toast, leaving the
        // map without category markers.
        if (null == poiResult || poiResult.error != SearchResult.ERRORNO.NO_ERROR || poiResult.getAllPoi() == null) {
            Toast.makeText(SurroundingActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
        } else {
            List<OverlayOptions> optionsList = new ArrayList<>();
            // Snapshots the icon's parent layout as it looks now, after onCheckedChanged has set
            // the category image, and shares that single descriptor across every marker of this
            // result.
            icon = BitmapDescriptorFactory
                    .fromView((View) iconView.getParent());
            for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                // A marker needs a position, so POIs without one are dropped rather than placed.
                if (null == poiInfo.location) {
                    continue;
                }
                Bundle bundle = new Bundle();
                // The name rides on the marker itself so onMarkerClick can read it back without
                // keeping a separate lookup table.
                bundle.putString("name", poiInfo.name);
                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(icon)
                        .extraInfo(bundle)
                        .position(poiInfo.location);
                optionsList.add(markerOptions);
            }
            // 将所有的overlays 添加到地图上
            overlays = baiduMap.addOverlays(optionsList);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng position = marker.getPosition();
        // Taps on the building's own markers are consumed without showing anything.
        if (position.equals(center)) {
            return true;
        }
        baiduMap.hideInfoWindow(infoWindow);
        // Distance is truncated to whole metres before formatting.
        int distance = (int) DistanceUtils.getDistance(position.latitude, position.longitude,
                center.latitude, center.longitude);
        String distanceText;
        // Exactly 1000 stays "1000 m". For 1234 m, 1.234 formats to "1.23", giving "1.23 km"; for
        // 1500 m, "1.50" loses its trailing zero, giving "1.5 km"; for 2000 m, "2.00" becomes "2
        // km".
        if (distance > 1000) {
            distanceText = new BigDecimal(String.format(Locale.ROOT, "%.2f", distance / 1000f))
                    .stripTrailingZeros() + " km";
        } else {
            distanceText = distance + " m";
        }
        titleText.setText(marker.getExtraInfo().getString("name") + " "
                + distanceText);
        // 延时显示 infoWindow
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                infoWindow.setPosition(marker.getPosition());
                baiduMap.showInfoWindow(infoWindow);
            }
        }, 200);
        return true;
    }

    @Override
    public void initData() {
        showLoadingWithListener("周边介绍");
        // center and info must be read before showBuilding, which uses both.
        center = getIntent().getParcelableExtra("LatLng");
        info = JsonUtils.parseMap(getIntent().getStringExtra("info"));
        mapView = binding.mapView;
        categoryGroup = binding.tabGroup;
        bottomSheet = BottomSheetBehavior.from(binding.mapContainer);
        // The sheet starts expanded, so the divider's parent is marked selected to match the state
        // that the bottom-sheet callback keeps in step afterwards.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        ((ViewGroup) binding.divider.getParent()).setSelected(true);
        initMap();
        showBuilding();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        ViewGroup iconResLayout = (ViewGroup) getLayoutInflater()
                .inflate(2131427453, null);
        // Only the image view is kept; its parent layout is what onGetPoiResult renders into the
        // marker icon.
        iconView = (ImageView) iconResLayout.getChildAt(0);

        infoWindowView = (ViewGroup) getLayoutInflater().inflate(2131427450, null);
        titleText = (TextView) infoWindowView.getChildAt(0);
        // Built once with a placeholder position and a negative offset that lifts it above the
        // marker; onMarkerClick moves it to the tapped marker.
        infoWindow = new InfoWindow((View) titleText.getParent(),
                new LatLng(0, 0), -infoWindowOffset);
        baiduMap.showInfoWindow(infoWindow);

        // 为每个 RadioButton 设置分类序号
        for (int i = 0, j = 0; i < categoryGroup.getChildCount(); i++) {
            View child = categoryGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                child.setTag(j++);
            }
        }
    }

    @Override
    public void initListener() {
        baiduMap.setOnMarkerClickListener(this);
        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // The two arrays are parallel: the same index selects a search keyword and the image
            // for its markers.
            public String[] keywordArray = new String[]{"地铁站", "公交站", "餐饮", "银行", "酒店"};
            public int[] iconResArray = new int[]{2131165370, 2131165367,
                    2131165368, 2131165366, 2131165369};

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each category change first clears the info window, the previous markers and
                // their shared icon, so only one category is ever on the map.
                baiduMap.hideInfoWindow(infoWindow);
                // 多次搜索，清除之前搜索的结果
                for (Overlay overlay : overlays) {
                    overlay.remove();
                }
                overlays.clear();
                // The old descriptor is released only after its markers are removed;
                // onGetPoiResult creates a new one for the next result.
                if (icon != null) {
                    icon.recycle();
                }
                View radioButton = radioGroup.findViewById(id);
                // No view is found when the group reports no checked button, for example -1 after
                // a cleared check, so nothing is searched.
                if (null == radioButton) {
                    return;
                }
                int index = (Integer) radioButton.getTag();
                String keyword = keywordArray[index];
                int iconRes = iconResArray[index];
                // Must precede the search, because onGetPoiResult renders this image into the
                // marker icon.
                iconView.setImageResource(iconRes);
                poiSearch.searchNearby(new PoiNearbySearchOption()
                        .location(center)
                        .radius(2000) // 搜索范围（单位：米）
                        .pageCapacity(100) // 每页 POI 数量
                        .keyword(keyword));
            }
        });

        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Only the two resting states change the divider's selection; dragging and
                // settling leave it as it was.
                if (i == BottomSheetBehavior.STATE_EXPANDED) {
                    ((ViewGroup) binding.divider.getParent()).setSelected(true);
                } else if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    ((ViewGroup) binding.divider.getParent()).setSelected(false);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

        binding.divider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than expanded, including collapsed or still settling, is
                // answered by expanding.
                boolean expended = bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED;
                bottomSheet.setState(expended
                        ? BottomSheetBehavior.STATE_COLLAPSED
                        : BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        int count = binding.tabGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = binding.tabGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                // 按下时顶部图标缩放动画
                child.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        final RadioButton radioButton = (RadioButton) view;
                        // Only the press starts the animation; the top compound drawable is the
                        // one scaled.
                        if (MotionEvent.ACTION_DOWN == motionEvent.getAction()) {
                            final Drawable drawable = radioButton.getCompoundDrawables()[1];
                            if (null == drawable) {
                                return false;
                            }
                            // The drawable shrinks to 70% and back over 150 ms. With right = 60
                            // the midpoint value is 42, deltaX is 9 and the bounds become (9, 9,
                            // 51, 51), keeping the icon centred.
                            final int maxValue = drawable.getBounds().right;
                            ValueAnimator valueAnimator = ValueAnimator
                                    .ofInt(maxValue, (int) (maxValue * 0.7d), maxValue);
                            valueAnimator.setDuration(150);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    int value = (int) valueAnimator.getAnimatedValue();
                                    int deltaX = (maxValue - value) / 2;
                                    drawable.setBounds(new Rect(deltaX, deltaX, deltaX + value, deltaX + value));
                                    radioButton.requestLayout();
                                }
                            });
                            valueAnimator.start();
                        }
                        // Returning false leaves the touch to the RadioButton, so it still gets
                        // checked and triggers the category search.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * The building name and address travel as one JSON string under "info", and the position as a
     * parcelable under "LatLng"; initData reads back both keys.
     */
    public static Intent newIntent(Activity activity, LatLng center, String buildingName, String address) {
        Map<String, String> map = new HashMap<>();
        map.put("buildingName", buildingName);
        map.put("address", address);
        Intent intent = new Intent(activity, SurroundingActivity.class);
        intent.putExtra("LatLng", center);
        intent.putExtra("info", JsonUtils.toJson(map));
        return intent;
    }
}
