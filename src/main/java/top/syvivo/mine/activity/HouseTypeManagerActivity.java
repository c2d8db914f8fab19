/*
 * Shows the landlord's house types in a searchable list with two tabs, and lets each row be
 * reviewed, edited, listed or unlisted, or deleted. The first load runs with tabType 0 and decides
 * whether to show the empty placeholder (rootLayout) or the tabbed list (linearLayout). Tab
 * selection maps the tab position to tabType and reloads through listHelper, which calls
 * loadHouseTypes with the current tabType and keyword. The toggle and delete requests share
 * operationCallBack, which learns the row and action from the Pair attached before each request. A
 * successful return from the add or edit screen (request 100) moves to the second tab or refreshes
 * the current one.
 */
package top.syvivo.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.api.mine.MineApi;
import app.core.network.HttpUploads;
import app.databinding.BaseMainBinding;
import app.location.ListRefreshHelper;

import java.util.List;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.base.SideslipAdapter;
import top.syvivo.common.fragment.SearchBarFragment;
import top.syvivo.common.util.MyViewUtils;
import top.syvivo.common.util.OtherTools;
import top.syvivo.findhouse.activity.HouseTypeDetailsActivity;
import top.syvivo.findhouse.bean.HouseType;
import top.syvivo.mine.adapter.HouseTypeManagerAdapter;

public class HouseTypeManagerActivity extends MyBaseActivity<BaseMainBinding> {
    /**
     * Sent as the query type: 0 only before the first non-empty result, then 1 or 2 from the
     * selected tab.
     */
    public int tabType = 0;
    public SearchBarFragment searchBarFragment;
    /**
     * Search text applied to the query; cleared whenever a tab is selected.
     */
    public String keyword = "";
    public HouseTypeManagerAdapter adapter;
    public ListRefreshHelper<HouseType> listHelper;
    /**
     * Row id read by the reused delete dialog when the user confirms.
     */
    public long id;
    public AlertDialog confirmDialog;
    /**
     * Adapter position of the row the delete dialog refers to, set on each delete click.
     */
    private int deletePosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 100 is used both for adding a house type and for editing one.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Placeholder showing means the list was empty; reveal the tabs and select the second
            // tab so its listener sets tabType to 2 and reloads.
            if (binding.rootLayout.getVisibility() == View.VISIBLE) {
                binding.rootLayout.setVisibility(View.GONE);
                binding.linearLayout.setVisibility(View.VISIBLE);
                binding.tabLayout.getTabAt(1).select();
            } else {
                // On the first tab, selecting the second one triggers the reload through
                // onTabSelected; already on it, refresh directly.
                if (binding.tabLayout.getSelectedTabPosition() == 0) {
                    binding.tabLayout.getTabAt(1).select();
                } else {
                    binding.refreshLayout.setRefreshing(true);
                    listHelper.refresh();
                }
            }
        }
    }

    @Override
    public void initData() {
        showLoadingWithListener("房型管理");
        // Posted so the indicator width is applied after the TabLayout's queued layout work has
        // run.
        binding.tabLayout.post(new Runnable() {
            @Override
            public void run() {
                MyViewUtils.setIndicatorWidth(binding.tabLayout,
                        MyApplication.getDimenPixelSize(R.dimen.tabLayoutIndicatorW));
            }
        });
        searchBarFragment = (SearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        searchBarFragment.setHint("请输入房型名称");
        searchBarFragment.setMode(-1);
        searchBarFragment.setShowClearButton(true);
        searchBarFragment.setTextSizeRes(R.dimen.normalTextSize);
        searchBarFragment.setClickSearchListener(new SearchBarFragment.OnClickSearchListener() {
            @Override
            public void onClickSearch(String keywords) {
                // Keeps the current tabType and reloads with the new keyword.
                keyword = keywords;
                binding.refreshLayout.setRefreshing(true);
                listHelper.refresh();
            }
        });
        initAdapter();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_room_filter_divider));
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.refreshLayout.setRefreshing(true);
        listHelper.refresh();
    }

    public final void initAdapter() {
        // Starts with no data; it is attached to the RecyclerView only when the first list arrives
        // in resetDataToList.
        adapter = new HouseTypeManagerAdapter(null);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_icon, binding.recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.tipTextView)).setText("很抱歉，暂无数据");
        emptyView.setBackgroundColor(Color.parseColor("#ffffff"));
        adapter.setEmptyView(emptyView);
        // One listener serves all four row buttons and dispatches on the clicked view id.
        adapter.setClickListeners(new int[]{R.id.buttonReviewWait, R.id.up_down, R.id.buttonAddEdit, R.id.delete}, new SideslipAdapter.OnSideslipClickListener() {
            @Override
            public void onClick(View itemView, final int position) {
                HouseType houseType = adapter.getItem(position);
                switch (itemView.getId()) {
                    case R.id.buttonReviewWait:
                        // Check state 1 opens the add screen in mode 2 without a result, state 3
                        // opens it in mode 1 for result 100, and any other state opens the details
                        // screen.
                        switch (houseType.getCheckState()) {
                            case 1:
                                startActivity(AddHouseTypeActivity.getLaunchIntent(HouseTypeManagerActivity.this, 2, houseType.getId()));

                                break;
                            default:
                                //去详情
                                startActivity(HouseTypeDetailsActivity.newIntent(HouseTypeManagerActivity.this, houseType.getName(), houseType.getId()));
                                break;
                            case 3:
                                //去编辑
                                startActivityForResult(AddHouseTypeActivity.getLaunchIntent(HouseTypeManagerActivity.this, 1, houseType.getId()), 100);
                                break;
                        }
                        break;
                    case R.id.buttonAddEdit:
                        //编辑
                        startActivityForResult(AddHouseTypeActivity.getLaunchIntent(HouseTypeManagerActivity.this, 1, houseType.getId()), 100);
                        break;
                    case R.id.up_down:
                        // Attach data must be set before the request because the callback reads it
                        // to find the row and pick the action.
                        operationCallBack.setAttachData(new Pair<Integer, String>(position, "操作"));
                        // Requests the opposite state: a row in state 1 sends 2, any other state
                        // sends 1.
                        MineApi.updateRoomLayoutState(houseType.getId(), houseType.getState() == 1 ? 2 : 1, operationCallBack);
                        break;
                    case R.id.delete:
                        //删除
                        // The dialog is reused, so the clicked item is kept in fields
                        id = houseType.getId();
                        deletePosition = position;
                        // The dialog is built once; its listener reads id and deletePosition when
                        // confirmed, so it acts on the most recently clicked row.
                        if (confirmDialog == null) {
                            confirmDialog = OtherTools.makeSimpleDialog(HouseTypeManagerActivity.this, "确定要删除该条房型吗?", "删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    operationCallBack.setAttachData(new Pair<Integer, String>(deletePosition, "删除"));
                                    MineApi.deleteRoomLayout(id, operationCallBack);
                                }
                            });
                        }
                        confirmDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });

        listHelper = new ListRefreshHelper<HouseType>(binding.refreshLayout, adapter, 1) {
            @Override
            public void getData(int page) {
                loadHouseTypes(page);
            }

            @Override
            public void resetDataToList(List<HouseType> list) {
                // On the first load, an empty list keeps the placeholder and leaves tabType at 0,
                // so the next refresh repeats this check. A non-empty list switches to tab mode
                // and reloads page 1 with type 1, so that later pages come from the same query.
                if (tabType == 0) {
                    binding.rootLayout.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    binding.linearLayout.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                    if (list.size() > 0) {
                        tabType = 1;
                        // Posted so it runs after this response has been handled.
                        binding.refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.refreshLayout.setRefreshing(true);
                                listHelper.refresh();
                            }
                        });
                        return;
                    }
                } else {
                    binding.rootLayout.setVisibility(View.GONE);
                    binding.linearLayout.setVisibility(View.VISIBLE);
                }
                super.resetDataToList(list);
                // Attached lazily, so the RecyclerView has no adapter while the first request is
                // still pending.
                if (binding.recyclerView.getAdapter() == null) {
                    binding.recyclerView.setAdapter(adapter);
                }
            }
        };
    }

    /**
     * Runs only its success branch; a failed toggle or delete leaves the list unchanged here.
     */
    private HttpUploads.OperationCallBack operationCallBack = new HttpUploads.OperationCallBack() {
        private Pair<Integer, String> pair;

        @Override
        public void onOperationCallBack(boolean success) {
            if (success) {
                // Pair of adapter position and action label, taken from the attach data set just
                // before the request.
                pair = (Pair<Integer, String>) attachData;
                if (pair.second.equals("删除")) {
                    // The stored position is used as is, so it must still match the row the user
                    // clicked.
                    adapter.remove(pair.first);
                } else {
                    // Mirrors the server change locally instead of reloading: flips state 1 and 2,
                    // updates the label and redraws only that row.
                    HouseType houseType = adapter.getItem(pair.first);
                    houseType.setState(houseType.getState() == 1 ? 2 : 1);
                    houseType.setStateName(houseType.getState() == 1 ? "已上架" : "未上架");
                    adapter.resetOpenedPosition();
                    adapter.notifyItemChanged(pair.first);
                }
                // The toast text is the action label with a success suffix.
                MyApplication.showShortToast(pair.second + "成功");
            }
        }
    };

    /**
     * Treats the TabLayout's first child as the strip holding one view per tab and toggles
     * clickability on each.
     */
    public final void setTabsClickable(boolean clickable) {
        LinearLayout linearLayout = (LinearLayout) binding.tabLayout.getChildAt(0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (child != null) {
                child.setClickable(clickable);
            }
        }
    }

    @Override
    public void initListener() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch starts unfiltered, so the keyword and the search box are both
                // cleared.
                keyword = "";
                // Tab position 0 gives tabType 1, and any other position gives 2.
                tabType = tab.getPosition() == 0 ? 1 : 2;
                searchBarFragment.setText("");
                binding.refreshLayout.setRefreshing(true);
                listHelper.refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Shared by the subtitle and the image; request 100 routes a successful add through
        // onActivityResult.
        View.OnClickListener addHouseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(HouseTypeManagerActivity.this, AddHouseTypeActivity.class), 100);
            }
        };
        binding.subtitleView.setOnClickListener(addHouseClickListener);
        binding.imageView.setOnClickListener(addHouseClickListener);
    }

    public final void loadHouseTypes(final int page) {
        // Tabs stay disabled until the response so tabType cannot change while a page is loading.
        setTabsClickable(false);
        MineApi.getLandlordRoomLayouts(tabType, keyword, page, new HttpUploads.GetDataListCallBack<HouseType>() {
            @Override
            public void onGetDataListData(List<HouseType> list) {
                // A null list is reported to the helper as a failed request.
                listHelper.onRequestFinish(list, list != null, result);
                // Re-enabled on every response, whether or not it succeeded.
                setTabsClickable(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_type_manager;
    }

}
