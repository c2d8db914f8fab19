/*
 * Shows a paged, pull-to-refresh list of office buildings that can be filtered through a child
 * filter bar. The filter bar gets the same queryParams map that loadOfficeBuildings sends with
 * every request, and it triggers a refresh through the SearchListener. Each refresh or page load
 * goes from houseLoader's getData to loadOfficeBuildings, then to OfficeBuildingApi. The result
 * comes back through houseLoader.onRequestFinish. The RecyclerView receives its adapter only when
 * the first list reset arrives. Tapping a building opens its details screen, and tapping the empty
 * view opens the search screen.
 */
package top.syvivo.findhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.house.R;
import app.api.home.OfficeBuildingApi;
import app.location.ListRefreshHelper;
import app.core.network.HttpUploads;
import app.databinding.BaseListBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.syvivo.common.activity.SearchActivity;
import top.syvivo.common.base.MyBaseFragment;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.adapter.OfficeBuildingAdapter;
import top.syvivo.home.bean.OfficeBuilding;

public class FindHouseFragment extends MyBaseFragment<BaseListBinding> {

    private FilterBarFragment filterBarFragment;

    /**
     * Shared with the filter bar and reused for every request, so filter entries persist between
     * pages and refreshes, and "pageNo" is overwritten for each call.
     */
    private Map<String, Object> queryParams = new HashMap<>();

    private OfficeBuildingAdapter officeAdapter;

    private ListRefreshHelper houseLoader;

    public static FindHouseFragment newInstance() {
        return new FindHouseFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_house;
    }

    @Override
    public void initData() {
        // The layout must declare a FilterBarFragment with id filter_bar, because the next line
        // dereferences it without a null check.
        filterBarFragment = (FilterBarFragment) getChildFragmentManager().findFragmentById(R.id.filter_bar);
        // Anything the filter bar puts into this map is sent with every later page request,
        // because the map itself is shared rather than copied.
        filterBarFragment.setFilterTarget(binding.dividerView, queryParams);
        filterBarFragment.setSearchListener(new FilterBarFragment.SearchListener() {
            @Override
            public void doSearch() {
                // Shows the refresh indicator before a refresh that is started from code rather
                // than by a pull.
                binding.refreshLayout.setRefreshing(true);
                houseLoader.refresh();
            }
        });
        // Has to run before the first refresh, because houseLoader is created inside initList.
        initList();
        binding.refreshLayout.setRefreshing(true);
        houseLoader.refresh();

    }

    @Override
    public void initListener() {
        binding.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    private void initList() {
        officeAdapter = new OfficeBuildingAdapter(null);
        // The parent is passed only for layout parameters, with attachToRoot false, and the
        // adapter decides when the view is displayed.
        View emptyView = getLayoutInflater().inflate(R.layout.part_empty_view, binding.recyclerView, false);
        emptyView.setBackgroundColor(Color.WHITE);
        TextView textView = emptyView.findViewById(R.id.content_tv);
        textView.setText("很抱歉，暂无匹配的楼盘");
        officeAdapter.setEmptyView(emptyView);
        officeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read back from the adapter, so the cast holds only while the adapter
                // holds OfficeBuilding items.
                OfficeBuilding officeBuilding = (OfficeBuilding) adapter.getItem(position);
                Activity activity = getActivity();
                activity.startActivity(OfficeBuildingDetailsActivity.createIntent(activity, officeBuilding.getName(), officeBuilding.getId()));
            }
        });
        houseLoader = new ListRefreshHelper<OfficeBuilding>(binding.refreshLayout, officeAdapter, 1) {
            @Override
            public void getData(int pageNo) {
                loadOfficeBuildings(pageNo);
            }

            // The first reset is where the adapter gets attached.
            @Override
            public void resetDataToList(List<OfficeBuilding> result) {
                super.resetDataToList(result);
                // Guarded by the missing adapter so the divider decoration is added once; without
                // the check, every refresh would stack another divider.
                if (binding.recyclerView.getAdapter() == null) {
                    binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                    binding.recyclerView.setAdapter(officeAdapter);
                }
            }
        };
    }

    private void loadOfficeBuildings(int pageNo) {
        queryParams.put("pageNo", pageNo);
        OfficeBuildingApi.getBuildingPageList(queryParams, new HttpUploads.GetDataListCallBack<OfficeBuilding>() {
            @Override
            public void onGetDataListData(List<OfficeBuilding> list) {
                // A null list is reported to the helper as a failed request, while an empty list
                // counts as success, so the adapter's empty view can show.
                houseLoader.onRequestFinish(list, list != null, result);
            }
        });
    }
}
