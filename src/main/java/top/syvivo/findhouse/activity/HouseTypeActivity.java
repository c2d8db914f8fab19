/*
 * Shows the paged list of house types for one building, whose id arrives as the buildingId extra
 * (-1 when absent). initData builds the adapter and a ListRefreshHelper, then starts the first
 * refresh. The helper asks for pages through getData, loadPage fetches them, and the callback
 * hands each page back to the helper. The RecyclerView gets its adapter only when the first data
 * set is reset into the list, and tapping a row opens that house type's details.
 */
package top.syvivo.findhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.core.network.HttpUploads;
import app.location.ListRefreshHelper;
import app.databinding.SwipeListBinding;
import app.network.request.HouseTypeRequests;

import java.util.List;

import top.syvivo.R;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.findhouse.adapter.HouseTypeAdapter;
import top.syvivo.findhouse.bean.HouseType;
import top.syvivo.home.bean.OfficeBuilding;

/**
 * 房型列表
 */
public class HouseTypeActivity extends MyBaseActivity<SwipeListBinding> {
    public long buildingId;
    public ListRefreshHelper pagingHelper;
    public HouseTypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_type;
    }

    @Override
    public void initData() {
        showLoadingWithListener("房型列表");
        buildingId = getIntent().getLongExtra("buildingId",-1);
        initAdapter();

        // initAdapter has to run first, since pagingHelper is created there.
        binding.refreshLayout.setRefreshing(true);
        pagingHelper.refresh();
    }

    public final void initAdapter() {
        adapter = new HouseTypeAdapter(R.layout.item_house_type,null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item in this adapter is cast to HouseType; its name and id go to the
                // details screen as the name and id extras.
                HouseType houseType = (HouseType) adapter.getItem(position);
                startActivity(HouseTypeDetailsActivity.newIntent(HouseTypeActivity.this,houseType.getName(),houseType.getId()));
            }
        });

        pagingHelper = new ListRefreshHelper<OfficeBuilding>(binding.refreshLayout, adapter, 1) {
            @Override
            public void getData(int page) {
                loadPage(page);
            }

            @Override
            public void resetDataToList(List<OfficeBuilding> list) {
                super.resetDataToList(list);
                // Attaching here means the list has no adapter until data comes back; the null
                // check keeps later resets from attaching it again.
                if(binding.rvHouseList.getAdapter() == null){
                    binding.rvHouseList.setAdapter(adapter);
                }
            }
        };
    }

    public final void loadPage(int page){
        HouseTypeRequests.loadHouseTypePage(buildingId,page, new HttpUploads.GetDataListCallBack<HouseType>() {
            @Override
            public void onGetDataListData(List<HouseType> data) {
                // A null list is passed as a failed request; any non-null one, even empty, counts
                // as success.
                pagingHelper.onRequestFinish(data,data != null, result);
            }
        });
    }

    @Override
    public void initListener() {

    }

    public static Intent newIntent(Activity activity, long buildingId){
        Intent intent = new Intent(activity,HouseTypeActivity.class);
        intent.putExtra("buildingId",buildingId);
        return intent;
    }
}
