/*
 * Paged list of the user's buildings, loaded through a ListRefreshHelper that drives the refresh
 * layout and adapter. Tapping an item opens its details page. Either add button opens
 * SelectBuildingActivity and marks the list stale, so onRestart reloads it on return. An empty
 * result shows emptyView in place of the list.
 */
package top.syvivo.mine.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.api.mine.MineApi;
import app.core.network.HttpUploads;
import app.databinding.ActivityBuildingManagerBinding;
import app.location.ListRefreshHelper;

import java.util.List;

import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.bean.OfficeBuilding;
import top.syvivo.mine.adapter.BuildingManagerAdapter;

//入驻管理
public class BuildingManagerActivity extends MyBaseActivity<ActivityBuildingManagerBinding> {

    /**
     * Starts with null data and is attached to the RecyclerView only when the first results
     * arrive.
     */
    public BuildingManagerAdapter adapter;
    public ListRefreshHelper pageHelper;
    /**
     * Set by the add buttons and cleared in onRestart, so each trip to SelectBuildingActivity
     * causes at most one reload.
     */
    public boolean needRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_building_manager;
    }

    @Override
    public void initData() {
        showLoadingWithListener("楼盘管理");
        initList();
        // The spinner is shown by hand because the first load starts in code, not from a pull.
        binding.refreshLayout.setRefreshing(true);
        pageHelper.refresh();
    }

    public final void initList() {
        adapter = new BuildingManagerAdapter(null, -1L, 0, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfficeBuilding item = (OfficeBuilding) adapter.getItem(position);
                //跳至楼盘详情
                startActivity(OfficeBuildingDetailsActivity.createIntent(BuildingManagerActivity.this, item.getName(), item.getId()));
            }
        });
        pageHelper = new ListRefreshHelper<OfficeBuilding>(binding.refreshLayout, adapter, 1) {
            @Override
            public void getData(int page) {
                // The helper passes the page it wants, and the result returns through
                // onRequestFinish in requestBuildings.
                requestBuildings(page);
            }

            @Override
            public void resetDataToList(List<OfficeBuilding> data) {
                super.resetDataToList(data);
                // The adapter is attached lazily, so the RecyclerView stays empty until the first
                // reset.
                if (binding.recyclerView.getAdapter() == null) {
                    binding.recyclerView.setAdapter(adapter);
                }
                // For example, a list of size 0 makes emptyView VISIBLE and refreshLayout GONE;
                // any other size does the opposite.
                binding.emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                binding.refreshLayout.setVisibility(data.size() != 0 ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (needRefresh) {
            // The flag is cleared before reloading so that later restarts don't repeat the
            // request.
            needRefresh = false;
            binding.refreshLayout.setRefreshing(true);
            pageHelper.refresh();
        }
    }

    @Override
    public void initListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving, so returning reloads the list whether or not a building was
                // added.
                needRefresh = true;
                //添加楼盘
                startActivity(new Intent(BuildingManagerActivity.this, SelectBuildingActivity.class));
            }
        };
        // Both add controls share one listener and so behave the same.
        binding.floatingAddButton.setOnClickListener(onClickListener);
        binding.addButton.setOnClickListener(onClickListener);
    }

    public final void requestBuildings(int page) {
        MineApi.getLandlordBuildings(1, null, page, new HttpUploads.GetDataListCallBack<OfficeBuilding>() {
            @Override
            public void onGetDataListData(List<OfficeBuilding> data) {
                // data != null is the success flag, so a null list is reported to the helper as a
                // failed request.
                pageHelper.onRequestFinish(data, data != null, result);
            }
        });
    }

}
