/*
 * Lets the user pick a city and returns it to the caller through the activity result. initData
 * uses the city list cached in HomeFragment.cities, or fetches the list when that is null.
 * showCities then picks out the hot cities and builds one list whose header shows the stored
 * current city and a grid of the hot ones. Both the full list and the hot grid use adapters from
 * createCityAdapter, so a tap in either one ends in finishWithCity.
 */
package top.syvivo.home.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.api.home.HomeApi;
import app.core.Prefs;
import app.core.network.HttpUploads;
import app.databinding.RecyclerBinding;

import java.util.ArrayList;
import java.util.List;

import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.common.itemdecoration.GridItemDecoration;
import top.syvivo.common.itemdecoration.LinearItemDecoration;
import top.syvivo.home.R;
import top.syvivo.home.bean.City;
import top.syvivo.home.fragment.HomeFragment;

public class SelectCityActivity extends MyBaseActivity<RecyclerBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initData() {
        showLoadingWithListener("选择城市");

        List<City> cities = HomeFragment.cities;
        // No cached list yet: loading is shown and the list is fetched. When the response data is
        // null, the progress is dismissed and nothing is shown.
        if (cities == null) {
            showDefaultLoading(false);
            HomeApi.getCityList(new HttpUploads.GetDataListCallBack<City>() {
                @Override
                public void onGetDataListData(List<City> data) {

                    dismissProgress();
                    if (data != null)
                        showCities(data);
                }
            });
        } else
            showCities(cities);
    }

    @Override
    public void initListener() {

    }

    public final void showCities(List<City> cities) {

        List<City> hot = new ArrayList<>();

        //获取热门的
        for (int i = 0; i < cities.size(); i++) {
            City item = cities.get(i);
            if (item.hot)
                hot.add(item);
        }

        //全部城市列表,热门城市放在头部
        BaseQuickAdapter adapter = createCityAdapter(cities, R.layout.item_word);
        adapter.setHeaderView(createHeaderView(hot));


        //展示
        LinearItemDecoration itemDecoration = new LinearItemDecoration();
        // One header view was added above the rows, so the decoration is given a header count of
        // 1.
        itemDecoration.setHeaderCount(1);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
    }

    public final View createHeaderView(List<City> hot) {
        View cityHeader = LayoutInflater.from(this).inflate(R.layout.city_header, binding.recyclerView, false);

        //1.我的城市
        Pair<Long, String> city = Prefs.getCity();
        TextView myCityText = cityHeader.findViewById(R.id.city);
        // The current-city row is shown only when a city is stored and its id is not -1. Tapping
        // it closes the screen without setting a result, so the current choice stays.
        if (city != null && city.first != -1) {
            myCityText.setText(city.second);
            myCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            myCityText.setVisibility(View.GONE);
            cityHeader.findViewById(R.id.my_city).setVisibility(View.GONE);
        }

        //2.热门城市
        if (hot.isEmpty()) {
            cityHeader.findViewById(R.id.hot_city_head).setVisibility(View.GONE);
            cityHeader.findViewById(R.id.hot_city).setVisibility(View.GONE);
        } else {

            RecyclerView hotCity = cityHeader.findViewById(R.id.hot_city);
            //设置网格间距
            hotCity.addItemDecoration(new GridItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.decoration_padding), getResources().getDimensionPixelSize(R.dimen.decoration_padding)));
            MyBaseQuickAdapter hotCityAdapter = createCityAdapter(hot, R.layout.item_hot_word);
            hotCity.setAdapter(hotCityAdapter);
        }
        return cityHeader;
    }

    public final MyBaseQuickAdapter<City> createCityAdapter(List<City> data, @LayoutRes int res) {

        // The item layout's root view is itself a TextView, so the city name is set on itemView
        // directly.
        MyBaseQuickAdapter<City> cityAdapter = new MyBaseQuickAdapter<City>(res, data) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, City item) {
                ((TextView) helper.itemView).setText(item.name);
            }
        };

        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casting the clicked adapter lets the same listener serve both the full list and
                // the hot grid.
                MyBaseQuickAdapter<City> cityAdapter = (MyBaseQuickAdapter<City>) adapter;
                finishWithCity(cityAdapter.getItem(position));
            }
        });

        return cityAdapter;
    }

    public final void finishWithCity(City city) {
        Pair<Long, String> current = Prefs.getCity();
        // A result is set only when no city is stored or the chosen id differs. Picking the
        // current city finishes without setResult, so the caller receives RESULT_CANCELED.
        if (current == null || city.id != current.first) {
            Intent intent = new Intent();
            intent.putExtra("cityName", city.name);
            intent.putExtra("cityCode", city.id);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
