/*
 * Shows the user's collected house types or office buildings in one refreshable list, switched by
 * a radio group whose checked id is kept in collectionType. Each tab gets its own adapter, built
 * on first use, and a single ListRefreshHelper is pointed at whichever adapter is current and
 * pulls pages through loadData. A row is removed in two ways: from its delete button, or when a
 * details page returns RESULT_OK. Either way its index goes into selectedPosition and
 * operationCallback drops that row. Tabs are disabled on each switch and re-enabled by enableTabs
 * once the list is showing.
 */
package top.syvivo.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.core.network.HttpUploads;
import app.location.ListRefreshHelper;
import app.databinding.RefreshListBinding;
import app.network.request.HouseTypeRequests;
import app.api.home.OfficeBuildingApi;
import app.api.mine.MineApi;

import java.util.ArrayList;
import java.util.List;

import top.syvivo.R;
import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.base.SideslipAdapter;
import top.syvivo.common.util.OtherTools;
import top.syvivo.findhouse.activity.HouseTypeDetailsActivity;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.findhouse.bean.HouseType;
import top.syvivo.home.bean.OfficeBuilding;
import top.syvivo.mine.adapter.BuildingCollectionAdapter;
import top.syvivo.mine.adapter.HouseTypeCollectionAdapter;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends MyBaseActivity<RefreshListBinding> {
    
    /**
     * Holds the checked radio button id; R.id.first_radio selects house types, and any other id
     * selects office buildings.
     */
    public int collectionType;
    public HttpUploads.OperationCallBack operationCallback;
    
    /**
     * Created once in setupAdapter and pointed at the current adapter on later tab switches.
     */
    public ListRefreshHelper pageLoader;
    
    public SideslipAdapter currentAdapter;
    public HouseTypeCollectionAdapter houseTypeAdapter;
    public BuildingCollectionAdapter buildingAdapter;
    
    /**
     * Row waiting on the confirm dialog for an invalid house type; it becomes selectedPosition
     * only when the dialog is confirmed.
     */
    public int pendingPosition = -1;
    /**
     * Row that the pending remove or details request refers to, or -1 for none; operationCallback
     * resets it to -1 after every result, successful or not.
     */
    public int selectedPosition = -1;
    /**
     * True while operationCallback handles a RESULT_OK from a details page, so that path skips the
     * cancel toast.
     */
    public boolean collectedResult = false;
    
    @Override
    public void initData() {
        showLoadingWithListener("");
        
        // Shared by both delete buttons, the confirm dialog and onActivityResult; a false result
        // only clears selectedPosition and leaves the list as it is.
        operationCallback = new HttpUploads.OperationCallBack() {
            @Override
            public void onOperationCallBack(boolean success) {
                dismissProgress();
                if (success) {
                    if (collectedResult) {
                        //由详情页返回触发
                        //状态修改后需要恢复
                        collectedResult = false;
                    } else {
                        //由删除列表项的触发的
                        MyApplication.showShortToast("已取消收藏");
                    }
                    // In the house type list a separator row, recognised by id -1, sits between
                    // valid and invalid entries. When the removed row is last and the separator
                    // comes just before it, both rows go, so the list does not end on a bare
                    // separator.
                    if (selectedPosition != -1) {
                        //删除列表项
                        if (currentAdapter == houseTypeAdapter) {
                            //房型收藏多布局处理
                            if (selectedPosition == currentAdapter.getData().size() - 1 && selectedPosition - 1 >= 0 && houseTypeAdapter.getData().get(selectedPosition - 1).getId() == -1) {
                                //最后一项，且前一项是分割项
                                currentAdapter.getData().remove(selectedPosition);
                                // The higher index is removed first so that selectedPosition - 1
                                // still points at the separator; e.g. [A, B, sep, C] with
                                // selectedPosition 3 becomes [A, B, sep], then [A, B], and rows 2
                                // and 3 are reported removed.
                                currentAdapter.getData().remove(selectedPosition - 1);
                                currentAdapter.notifyItemRangeRemoved(selectedPosition - 1, 2);
                            } else if (selectedPosition == 0 && selectedPosition + 1 < currentAdapter.getData().size() && houseTypeAdapter.getData().get(selectedPosition + 1).getId() == -1) {
                                //第一项，且下一项是分割项
                                currentAdapter.getData().remove(selectedPosition);
                                // Only the first row is removed here, and the whole list is
                                // redrawn instead of a ranged notify.
                                currentAdapter.notifyDataSetChanged();
                            } else
                                currentAdapter.remove(selectedPosition);
                        } else
                            currentAdapter.remove(selectedPosition);
                    }
                }
                selectedPosition = -1;
            }
        };
    }
    
    public AlertDialog confirmDialog;
    
    /**
     * Confirming the dialog copies pendingPosition into selectedPosition and sends the same
     * collect request as the delete button, so the row is removed through operationCallback.
     */
    public final void createConfirmDialog() {
        confirmDialog = (AlertDialog) OtherTools.makeSimpleDialog(this, R.layout.dialog_confirm_cancel_collection,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition = pendingPosition;
                        HouseTypeRequests.collectRoomLayout(houseTypeAdapter.getItem(selectedPosition).getId(), operationCallback);
                    }
                }).first;
    }
    
    /**
     * An adapter already built for the chosen tab is reused, so its rows survive tab switches and
     * onCheckedChanged can skip reloading when rows are present.
     */
    public final void setupAdapter() {
        if (collectionType == R.id.first_radio) {
            if (houseTypeAdapter == null) {
                houseTypeAdapter = new HouseTypeCollectionAdapter(null);
                houseTypeAdapter.setClickListeners(new int[]{R.id.collection_btn_collect, R.id.collection_btn_delete}, new SideslipAdapter.OnSideslipClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        HouseType type = houseTypeAdapter.getItem(position);
                        switch (v.getId()) {
                            //点击item
                            case R.id.collection_btn_collect:
                                // The separator row is not clickable.
                                if (type.getId() == -1)
                                    break;
                                if (type.isInvalid()) {//房型已失效
                                    // An invalid house type is not opened; the user is asked to
                                    // confirm removal, and the row waits in pendingPosition until
                                    // then.
                                    pendingPosition = position;
                                    if (confirmDialog == null)
                                        createConfirmDialog();
                                    confirmDialog.show();
                                } else {
                                    selectedPosition = position;
    
                                    // Request code 100 sends the details page's result to
                                    // onActivityResult, which removes this row when RESULT_OK
                                    // comes back.
                                    startActivityForResult(HouseTypeDetailsActivity.newIntent(MyCollectionActivity.this, type.getName(), type.getId()), 100);
                                }
                                break;
                            //点击底部删除
                            case R.id.collection_btn_delete:
                                // The loading indicator stays until operationCallback dismisses
                                // it.
                                showDefaultLoading(false);
    
                                selectedPosition = position;
                                // The collect call is used to cancel the collection; on success
                                // operationCallback removes the row.
                                HouseTypeRequests.collectRoomLayout(type.getId(), operationCallback);
                                break;
                        }
                    }
                });
                // The adapter shows this view when its data is empty.
                View emptyView = getLayoutInflater().inflate(R.layout.base_list, binding.listView, false);
                ((TextView) emptyView.findViewById(R.id.empty_text_reminder)).setText("很抱歉，暂无数据");
                houseTypeAdapter.setEmptyView(emptyView);
            }
            
            currentAdapter = houseTypeAdapter;
        } else {
            if (buildingAdapter == null) {
                buildingAdapter = new BuildingCollectionAdapter(null);
                buildingAdapter.setClickListeners(new int[]{R.id.collection_btn_collect, R.id.collection_btn_delete}, new SideslipAdapter.OnSideslipClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        final OfficeBuilding building = buildingAdapter.getItem(position);
                        switch (v.getId()) {
                            case R.id.collection_btn_collect:
                                selectedPosition = position;
                                // As for house types, a RESULT_OK from the details page removes
                                // this row in onActivityResult.
                                startActivityForResult(OfficeBuildingDetailsActivity.createIntent(MyCollectionActivity.this, building.getName(), building.getId()), 100);
                                break;
                            case R.id.collection_btn_delete:
                                showDefaultLoading(false);
    
                                selectedPosition = position;
                                OfficeBuildingApi.collectBuilding(building.getId(), operationCallback);
                                break;
                        }
                    }
                });
                View emptyView = getLayoutInflater().inflate(R.layout.base_list, binding.listView, false);
                ((TextView) emptyView.findViewById(R.id.empty_text_reminder)).setText("很抱歉，暂无数据");
                buildingAdapter.setEmptyView(emptyView);
            }
    
            currentAdapter = buildingAdapter;
        }
        
        // Its getData loads pages for whatever collectionType is set at the time of the call, so
        // one helper serves both tabs.
        if (pageLoader == null) {
            pageLoader = new ListRefreshHelper(binding.refreshLayout, currentAdapter, 1) {
                @Override
                public void getData(int pageIndex) {
                    MyCollectionActivity.this.loadData(pageIndex);
                }
                
                @Override
                public void resetDataToList(List data) {
                    super.resetDataToList(data);
                    // onCheckedChanged detaches the list's adapter before a refresh, so the
                    // adapter is attached here when the first page arrives, and then the tabs are
                    // re-enabled.
                    if (binding.listView.getAdapter() == null)
                        binding.listView.setAdapter(currentAdapter);
                    enableTabs();
                }
            };
        } else
            pageLoader.setAdapter(currentAdapter);
    }
    
    /**
     * Fetches one page for the current tab and hands it to pageLoader; a null list is reported
     * with false as the success flag.
     */
    public final void loadData(int pageIndex) {
        if (collectionType == R.id.first_radio) {
            MineApi.getRoomLayoutCollections(pageIndex, new HttpUploads.GetDataListCallBack<HouseType>() {
                @Override
                public void onGetDataListData(List<HouseType> data) {
                    List<HouseType> mixList = new ArrayList<>();
                    if (data != null) {
                        //处理有效收藏和收藏的房型已失效的情况
                        List<HouseType> invalidList = new ArrayList<>();
                        List<HouseType> validList = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            HouseType houseType = data.get(i);
                            if (houseType.isInvalid())
                                invalidList.add(houseType);
                            else
                                validList.add(houseType);
                        }
                        // Valid entries come first, then a blank separator and the invalid ones
                        // only if any exist; e.g. [v1, i1, v2] becomes [v1, v2, separator, i1],
                        // and null data gives an empty list.
                        mixList.addAll(validList);
                        if (!invalidList.isEmpty()) {
                            //添加一个item作为分割
                            mixList.add(new HouseType());
                            mixList.addAll(invalidList);
                        }
                    }
    
                    pageLoader.onRequestFinish(mixList, data != null, result);
                }
            });
        } else {
            MineApi.getOfficeBuildingCollections(pageIndex, new HttpUploads.GetDataListCallBack<OfficeBuilding>() {
                @Override
                public void onGetDataListData(List<OfficeBuilding> data) {
                    pageLoader.onRequestFinish(data, data != null, result);
                }
            });
        }
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }
    
    public final void enableTabs() {
        // Re-enables every tab 500 ms after being called; onCheckedChanged disables them all on
        // each switch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < binding.sortGroup.getChildCount(); i++)
                    binding.sortGroup.getChildAt(i).setEnabled(true);
            }
        }, 500);
    }
    
    @Override
    public void initListener() {
        binding.sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs stay disabled until the new list is shown, either through resetDataToList
                // after a load or through the else branch below.
                for (int i = 0; i < group.getChildCount(); i++)
                    group.getChildAt(i).setEnabled(false);
                collectionType = checkedId;
                // Cleared first so that resetDataToList attaches the new adapter once the refresh
                // delivers data.
                binding.listView.setAdapter(null);
                binding.refreshLayout.setRefreshing(true);
                setupAdapter();
                // An adapter that already holds rows is shown as it is, without a network reload.
                if (currentAdapter.getData() == null || currentAdapter.getData().size() == 0)
                    pageLoader.refresh();
                else {
                    binding.listView.setAdapter(currentAdapter);
                    binding.refreshLayout.setRefreshing(false);
                    enableTabs();
                }
            }
        });
        // Clicking the first tab fires the listener above and starts the initial load.
        binding.sortGroup.getChildAt(0).performClick();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 100 is the request code both tabs use when opening a details page.
        if (requestCode == 100) {
            //详情页返回的回调
            collectedResult = resultCode == RESULT_OK;
            // With RESULT_OK the callback removes the row at selectedPosition without a toast;
            // otherwise it only resets selectedPosition.
            operationCallback.onOperationCallBack(collectedResult);
        }
    }
}
