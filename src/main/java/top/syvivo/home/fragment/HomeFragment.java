/*
 * Drives the home screen: it finds the user's city, loads banner ads and recommended office
 * buildings for it, and shows them in a pull-to-refresh list with a looping banner header.
 * Start-up runs the permission-gated startLocating when GPS is on, or the GPS request otherwise.
 * The location result in onLocationResult settles the city name, and loadCities turns that name
 * into a city code. The loading chain is always loadBanners, then loadBuildings, then
 * createHeaderView and setupBanners. State moves between these steps through fields: banners,
 * buildings and the header and footer bindings are filled by one step and read by the next.
 */
package top.syvivo.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evviza.framework.common.view.adapter.LoopPagerAdapter;

import app.R;
import app.api.home.HomeApi;
import app.api.home.OfficeBuildingApi;
import app.core.DoneCallback;
import app.core.Prefs;
import app.input.DebounceClickListener;
import app.location.LocationHelper;
import app.core.network.HttpUploads;
import app.databinding.BaseListPageBinding;
import app.databinding.FooterBinding;
import app.databinding.TabHostBinding;
import app.permission.PermissionAspect;
import app.permission.annotation.PermissionRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.syvivo.common.EventBusEvents;
import top.syvivo.common.MyApplication;
import top.syvivo.common.activity.SearchActivity;
import top.syvivo.common.activity.SimpleWebActivity;
import top.syvivo.common.base.MyBaseFragment;
import top.syvivo.common.itemdecoration.LinearItemDecoration;
import top.syvivo.common.util.DeviceUtils;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.util.OtherTools;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.activity.SelectCityActivity;
import top.syvivo.home.adapter.HomeAdapter;
import top.syvivo.home.bean.City;
import top.syvivo.home.bean.OfficeBuilding;

public class HomeFragment extends MyBaseFragment<BaseListPageBinding> implements View.OnClickListener, LocationHelper.LocationCallback {
    public static JoinPoint.StaticPart locatingStaticPart;
    /**
     * Filled lazily by the first startLocating call through reflection, then reused so the
     * annotation lookup runs once per process.
     */
    public static Annotation locatingAnnotation;

    static {
        // Join point metadata passed to PermissionAspect by startLocating.
        Factory factory = new Factory("HomeFragment.java", HomeFragment.class);
        locatingStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "startLocating", "top.syvivo.home.fragment.HomeFragment", "", "", "", "void"), 147);
    }

    /**
     * Bound to the layout by setKeyword in initData, so setting it updates the shown city; "--" is
     * displayed until a city name is known.
     */
    public ObservableField<String> cityName = new ObservableField<>("--");

    /**
     * Banner records from the advertisement call; setupBanners reads the "picture" and "url" keys
     * of each map.
     */
    public List<Map> banners;
    /**
     * Assigned by loadBuildings before createHeaderView runs, because the header hides its tab
     * strip when this list is empty.
     */
    public List<OfficeBuilding> buildings;
    /**
     * Set to -1 by loadCities when the current city name is not in the server list.
     */
    public long cityCode;
    /**
     * Click throttle for building items: cleared on a click and set again one second later, so
     * taps in between are ignored.
     */
    public boolean itemClickEnabled = true;
    /**
     * Static, so the city list fetched by loadCities survives across fragment instances and lets
     * onLocationResult skip a second request.
     */
    public static List<City> cities;
    /**
     * Assigned at the end of initData; the network callbacks that build the header, footer and
     * banner pages depend on it being set first.
     */
    public LayoutInflater inflater;
    public LocationHelper locationHelper;
    //抬头视图
    public TabHostBinding headerBinding;
    //底部视图
    public FooterBinding footerBinding;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 comes from the city picker opened in onClick; 101 is the code passed to
        // ensureGpsEnabled in requestGpsPermission.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {

                // Falls back to -1, the same "no city" code that loadCities stores, if the picker
                // returns no code.
                long cityCode = data.getLongExtra("cityCode", -1);

                String cityName = data.getStringExtra("cityName");
                binding.footerView.setText(cityName);
                this.cityName.set(cityName);

                // The chosen city is saved before reloading, so a later onLocationResult compares
                // the located city with this choice.
                Prefs.saveCity(cityCode, cityName);

                binding.retryLayout.rightLayout.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                //刷新服务器获取最新的 广告数据
                loadBanners();
                //发布 通知事件
                EventBus.getDefault().post(new EventBusEvents.CommandEvent(EventBusEvents.CommandEvent.Command.RESET_FIND_HOUSE_FRAGMENT));
            }
        } else if (requestCode == 101) {
            // After the GPS prompt returns, locating is retried only if GPS is now on; otherwise
            // the fixed default city name is resolved through loadCities.
            if (DeviceUtils.isGpsOpen(getActivity())) {
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.retryLayout.rightLayout.setVisibility(View.GONE);
                //精确定位
                startLocating();
            } else {
                //默认为深圳
                cityName.set("深圳");
                loadCities();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
                // The result is handled under request code 100 in onActivityResult.
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), 100);
                break;
            case R.id.emptyView:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * The annotation carries the permission list that PermissionAspect reads; startLocating passes
     * it along together with the join point.
     */
    @PermissionRequest({"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public final void startLocating() {
        // Nothing runs directly; startLocatingBody executes only when PermissionAspect proceeds
        // with StartLocatingClosure, after the permissions are granted.
        try {
            // This and the next two lines package the fragment and the join point as the closure
            // state, so the aspect can later resume with startLocatingBody.
            JoinPoint joinPoint = Factory.makeJP(locatingStaticPart, this, this);
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new StartLocatingClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = locatingAnnotation;
            if (annotation == null) {
                // Reflection is needed only on the first call; after that the cached annotation
                // from the static field is used.
                annotation = HomeFragment.class.getDeclaredMethod("startLocating").getAnnotation(PermissionRequest.class);
                locatingAnnotation = annotation;
            }
            PermissionAspect.getInstance().requestPermission(proceedingJoinPoint, (PermissionRequest) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked ones included, is rethrown unchanged through
            // sneakyThrow without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The progress dialog shown here is dismissed on the later paths through onLocationResult,
     * either directly or in the loadCities callback.
     */
    public static final void startLocatingBody(HomeFragment fragment, JoinPoint joinPoint) {
        fragment.showProgressDialog();

        fragment.locationHelper.startLocation();
    }

    /**
     * The unchecked cast lets a checked exception escape a method that does not declare it; the
     * RuntimeException return type exists only so callers can write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void initData() {

        // The helper must exist before the branch below, since startLocating and
        // requestGpsPermission both use it.
        locationHelper = new LocationHelper(getActivity(), true);
        locationHelper.setCallback(this);

        if (DeviceUtils.isGpsOpen(getActivity())) {
            startLocating();
        } else {
            requestGpsPermission();
        }

        LinearItemDecoration itemDecoration = new LinearItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.padding_large));
        itemDecoration.setHeaderCount(1);
        itemDecoration.setFooterCount(2);
        // Fills the gaps between items with a fixed opaque light colour.
        itemDecoration.setDrawable(new ColorDrawable(0xFFEDEFF2));
        binding.recyclerView.addItemDecoration(itemDecoration);

        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        binding.setKeyword(cityName);

        inflater = getLayoutInflater();
    }

    public void loadBanners() {
        // Without a network connection no request is made: a toast is shown and the list gets an
        // empty adapter instead.
        if (DeviceUtils.isNetworkConnected(getActivity())) {
            binding.refreshLayout.setRefreshing(true);
            HomeApi.getAdvertisementList(new HttpUploads.GetDataListCallBack<Map>() {
                @Override
                public void onGetDataListData(List<Map> list) {
                    // A null list means the request failed; the list is cleared and the refresh
                    // layout hidden, and loadBuildings is not reached.
                    if (list == null) {
                        binding.recyclerView.setAdapter(new HomeAdapter(null));
                        binding.refreshLayout.setVisibility(View.GONE);
                    } else {
                        // Stored before loadBuildings because setupBanners, reached from
                        // createHeaderView, reads this field.
                        banners = list;
                        //获取了 广告数据后，获取推荐记录
                        loadBuildings();

                    }
                }
            });
        } else {

            MyApplication.showLongToast(R.string.no_network);
            binding.recyclerView.setAdapter(new HomeAdapter(null));
            binding.refreshLayout.setVisibility(View.GONE);
        }
    }

    public void loadBuildings() {

        OfficeBuildingApi.getRecommendedBuildings(new HttpUploads.GetDataListCallBack<OfficeBuilding>() {
            @Override
            public void onGetDataListData(List<OfficeBuilding> list) {

                // Assigned before createHeaderView is called below, since that method calls
                // isEmpty on this field.
                buildings = list;

                BaseQuickAdapter<OfficeBuilding, BaseViewHolder> adapter = new HomeAdapter(list);

                // A null list hides the refresh layout. The adapter is still installed, and
                // refreshing is turned off at the end of the callback.
                if (list == null) {
                    binding.refreshLayout.setVisibility(View.GONE);
                } else {
                    //加载header 布局
                    adapter.addHeaderView(createHeaderView());
                    //点击
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter a, View view, int position) {

                            // Example: two taps 300 ms apart open one details screen, because the
                            // second tap finds the flag still cleared.
                            if (itemClickEnabled) {
                                itemClickEnabled = false;

                                // 一秒内只响应一次点击
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        itemClickEnabled = true;
                                    }
                                }, 1000);

                                // The name and id of the tapped building are passed to the details
                                // screen.
                                OfficeBuilding buildings = (OfficeBuilding) a.getItem(position);

                                startActivity(OfficeBuildingDetailsActivity.createIntent(getActivity(), buildings.getName(), buildings.getId()));
                            }
                        }
                    });


                    // A non-empty list also gets the "more" footer; an empty one keeps only the
                    // header.
                    if (!list.isEmpty()) {

                        //添加尾部布局
                        adapter.addFooterView(createFooterView());

                        //点击事件
                        if (!headerBinding.tabTitle.hasOnClickListeners()) {
                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post(new EventBusEvents.CommandEvent(EventBusEvents.CommandEvent.Command.SHOW_FIND_HOUSE_FRAGMENT));
                                }
                            };
                            headerBinding.tabTitle.setOnClickListener(onClickListener);
                            footerBinding.moreButton.setOnClickListener(onClickListener);
                        }
                    }
                }


                binding.recyclerView.setAdapter(adapter);
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    public final View createFooterView() {

        // Inflated with attachToRoot false, so the adapter, not this call, adds the view to the
        // list; the binding is kept so loadBuildings can wire its button.
        footerBinding = DataBindingUtil.inflate(inflater, R.layout.footer_home, binding.recyclerView, false);

        return footerBinding.getRoot();
    }


    public final View createHeaderView() {

        // The header is rebuilt on each load: the old banner's timer would otherwise go on turning
        // the dots of the new one.
        if (headerBinding != null && headerBinding.tabPager.getAdapter() instanceof LoopPagerAdapter) {
            ((LoopPagerAdapter) headerBinding.tabPager.getAdapter()).stopTimer();
        }
        // Each call replaces headerBinding, so later code such as the dots listener in
        // setupBanners refers to the newest header.
        headerBinding = DataBindingUtil.inflate(inflater, R.layout.header_home, binding.recyclerView, false);

        setupBanners();

        // Relies on buildings being non-null, which loadBuildings ensures by calling this only in
        // its non-null branch.
        if (buildings.isEmpty()) {
            headerBinding.tabStrip.setVisibility(View.GONE);

        }

        return headerBinding.getRoot();
    }

    public void loadCities() {
        // The dialog is made non-cancelable only when it exists and is not already showing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            setDialogCancelable(false);
        }

        HomeApi.getCityList(new HttpUploads.GetDataListCallBack<City>() {
            @Override
            public void onGetDataListData(List<City> list) {
                if (list != null) {
                    cities = list;
                    cityCode = -1;
                    // Exact name match. Example: cityName "A" with a list holding "A" (id 7) gives
                    // cityCode 7 and loads banners. If no entry matches, cityCode stays -1 and the
                    // hint dialog is shown.
                    for (int i = 0; i < list.size(); i++) {
                        City c = list.get(i);
                        if (c.name.equals(cityName.get())) {
                            cityCode = c.id;
                            break;
                        }
                    }
                    // Saved even when the code is -1, so a later Prefs.getCity reports no usable
                    // city and onLocationResult takes its first-time branch.
                    Prefs.saveCity(cityCode, cityName.get());

                    if (cityCode != -1) {
                        loadBanners();
                    } else {

                        OtherTools.showHintDialog("该城市暂未开放，试一试其他城市吧", getActivity());
                    }
                } else {
                    binding.refreshLayout.setVisibility(View.GONE);
                }
                // Dismissed on both the success and failure paths, which closes the dialog that
                // startLocatingBody opened.
                dismissProgressDialog();
            }
        });
    }

    public final void requestGpsPermission() {
        // The fallback used when GPS cannot be turned on resolves the fixed default city name.
        final DoneCallback doneCallback = new DoneCallback() {
            @Override
            public void done() {
                cityName.set("深圳");
                loadCities();
            }
        };

        // When ensureGpsEnabled returns false the fallback runs at once; otherwise the fallback is
        // handed to the helper, and the outcome of the GPS prompt reaches onActivityResult under
        // code 101.
        if (!locationHelper.ensureGpsEnabled(HomeFragment.this, "打开定位服务获取周边楼盘信息", 101, doneCallback))
            doneCallback.done();
    }

    public final void setupBanners() {
        // With no banners the pager gets no adapter and no dots.
        if (banners != null && banners.size() > 0) {
            List<View> items = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                Map item = banners.get(i);
                View v = inflater.inflate(R.layout.loop_pager_item, null);
                // The inflated item layout is cast straight to SimpleDraweeView, so its root must
                // be that view.
                FrescoUtils.loadImgUrl((SimpleDraweeView) v, item.get("picture").toString());
                // The url is stored on the view and read back as a String in the click listener,
                // so a missing url gives a null tag and the click does nothing.
                v.setTag(item.get("url"));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = (String) v.getTag();
                        if (!TextUtils.isEmpty(url)) {
                            startActivity(SimpleWebActivity.newIntent(getActivity(), url));
                        }
                    }
                });
                items.add(v);
            }
            LoopPagerAdapter pa = new LoopPagerAdapter(
                    headerBinding.tabPager.getContext(), items, true, headerBinding.tabPager);
            // Dots and the timer are set up only for two or more banners. Example: 3 banners give
            // 3 dots with left margins 0, distance and distance.
            if (banners.size() > 1) {

                headerBinding.tabGroup.removeAllViews();
                int size = (int) (getResources().getDimension(R.dimen.nav_point_size));
                int distance = (int) (getResources().getDimension(R.dimen.nav_point_distance));
                for (int i = 0; i < banners.size(); i++) {

                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
                    params.setMargins(i == 0 ? 0 : distance, 0, 0, 0);
                    RadioButton rb = new RadioButton(headerBinding.tabGroup.getContext());
                    rb.setBackgroundResource(R.drawable.nav_point);
                    rb.setButtonDrawable(null);
                    headerBinding.tabGroup.addView(rb, params);
                }
                ((RadioButton) headerBinding.tabGroup.getChildAt(0)).setChecked(true);
                // The position from the adapter indexes the dots directly, so it must stay between
                // 0 and banners.size() - 1.
                pa.setOnPageChangeResultListener(new LoopPagerAdapter.PageChangeResultListener() {
                    @Override
                    public void afterChanged(int position) {
                        ((RadioButton) headerBinding.tabGroup.getChildAt(position)).setChecked(true);
                    }
                });
                // This is the timer that createHeaderView stops before it builds the next header.
                pa.startTimer(3000, 3000);

            }

        }
    }


    @Override
    public void initListener() {
        //刷新
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the whole chain, banners first and then buildings.
                loadBanners();
            }
        });

        //失败重试
        binding.locatingLayout.headerPanel.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                loadBanners();
            }
        });

        //加载失败重试
        binding.retryLayout.leftLayout.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.retryLayout.rightLayout.setVisibility(View.GONE);
                // This retry repeats locating through the permission aspect instead of only
                // reloading data.
                startLocating();
            }
        });

        binding.emptyView.setOnClickListener(this);
        binding.footerView.setOnClickListener(this);
    }

    @Override
    public void onLocationResult(BDLocation bdLocation) {

        //收不到定位信息时，请求打开定位服务，否则默认为深圳
        if (bdLocation == null || TextUtils.isEmpty(bdLocation.getCity())) {

            dismissProgressDialog();

            requestGpsPermission();

            return;
        }

        //释放资源 (kept, not nulled: the locating retry and the GPS request use it again)
        locationHelper.release();

        //获取当前位置的城市名称
        final String locatingCityName = bdLocation.getCity().replace("市", "");

        // 之前是否切换过城市
        final Pair<Long, String> pair = Prefs.getCity();
        // 如果之前没有切换过城市，则使用刚定位的结果，并去请求服务器获取该城市的广告，
        if (pair.first == -1) {
            cityName.set(locatingCityName);

            loadCities();

        } else {

            // 如果之前就使用着该城市，说明没有切换过城市，则无需弹出提示
            if (locatingCityName.equals(pair.second)) {
                dismissProgressDialog();
                cityName.set(pair.second);
                loadBanners();

                return;
            }

            //切换过城市，比较城市信息
            final HttpUploads.GetDataListCallBack<City> callBack = new HttpUploads.GetDataListCallBack<City>() {
                @Override
                public void onGetDataListData(final List<City> list) {
                    dismissProgressDialog();

                    boolean match = false;

                    // The null check in the loop condition makes a failed city request count as no
                    // match.
                    for (int i = 0; list != null && i < list.size(); i++) {
                        City city = list.get(i);
                        if (locatingCityName.equals(city.name)) {
                            match = true;
                            break;
                        }
                    }

                    if (match) {
                        //如果定位的城市已开放，则弹出提示框
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2131624141);

                        LayoutInflater inflater = getLayoutInflater();
                        View v = inflater.inflate(R.layout.dialog_select_city_locating, null);

                        final AlertDialog dialog = builder.setView(v).create();

                        TextView title = v.findViewById(R.id.dialog_title);
                        TextView left = v.findViewById(R.id.left_btn);
                        TextView right = v.findViewById(R.id.right_btn);

                        title.setText("您当前正处于" + bdLocation.getCity() + "，是否切换到该城市");

                        // The left button keeps the saved city and the right one switches to the
                        // located city; both run loadCities so the code and prefs match the chosen
                        // name.
                        left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                cityName.set(pair.second);
                                loadCities();
                            }
                        });
                        right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                cityName.set(locatingCityName);
                                loadCities();
                            }
                        });

                        dialog.show();
                    } else {
                        // A located city the server does not offer is ignored and the saved city
                        // is kept.
                        cityName.set(pair.second);
                        loadCities();
                    }
                }
            };
            // 没有缓存的城市列表时请求服务器获取，对比定位的城市是否在列表里，如果在则提示要不要切换
            if (cities == null) {
                HomeApi.getCityList(callBack);
            } else {
                callBack.onGetDataListData(cities);
            }
        }
    }
}
