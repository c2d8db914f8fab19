/*
 * Lists office buildings for the user to pick, in one of two modes read from the launch intent:
 * mode 0 picks a building to apply to settle in, and mode 1 picks the user's own building and
 * returns it to the caller. initView sets up the search bar, then initList creates the adapter and
 * the ListRefreshHelper, and only then are dataCallback and the first refresh created. Each page
 * request goes through loadData, which picks an API by mode and user type and hands the page back
 * through dataCallback to the helper. The search state lives in keyword and searchResult, which
 * are read again on every page request.
 */
package top.syvivo.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.api.home.OfficeBuildingApi;
import app.api.mine.MineApi;
import app.core.network.HttpUploads;
import app.databinding.ButtonRefreshRecyclerBinding;
import app.location.ListRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.bean.SearchResult;
import top.syvivo.common.fragment.AssociativeSearchResultFragment;
import top.syvivo.common.fragment.SearchBarFragment;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.bean.OfficeBuilding;
import top.syvivo.mine.adapter.BuildingManagerAdapter;

/**
 * 选择楼盘
 */

public class SelectBuildingActivity extends MyBaseActivity<ButtonRefreshRecyclerBinding> {
    /**
     * mode为0时,表示发起入驻申请,mode为1时,表示选所属楼盘
     */
    public int mode;
    public BuildingManagerAdapter buildingAdapter;
    public ListRefreshHelper<OfficeBuilding> dataLoader;
    /**
     * Starts empty, so the first load is unfiltered; only the getLandlordBuildings request sends
     * it, while the other requests filter by searchResult instead.
     */
    public String keyword = "";
    public SearchBarFragment searchBarFragment;
    public AssociativeSearchResultFragment associativeSearchResultFragment;
    public HttpUploads.GetDataListCallBack<OfficeBuilding> dataCallback;
    /**
     * Null means no filter; buildQueryParams turns a non-null result into one id parameter.
     */
    public SearchResult searchResult;//当前搜索结果
    public SearchBarFragment.OnInputTextChangeListener inputTextChangeListener;

    /**
     * buildingId becomes the adapter's preselected id; initList reads -1 when the extra is absent.
     */
    public static Intent buildStartIntent(Activity context, int mode, long buildingId) {
        Intent intent = new Intent(context, SelectBuildingActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("buildingId", buildingId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_building;
    }

    @Override
    public void initView() {
        // A missing extra falls back to mode 0, the settle-in flow.
        mode = getIntent().getIntExtra("mode", 0);
        showLoadingWithListener(mode == 1 ? "选择所属楼盘" : "选择入驻楼盘");
        if (mode == 1) {
            binding.button.setText("确认选择");
        }

        searchBarFragment = (SearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.search_bar);
        searchBarFragment.setMode(-1);

        // Only type-3 users picking their own building search by explicit keyword; everyone else
        // gets associative suggestions.
        if (mode == 1 && MyApplication.userInfo.getType() == 3) {
            searchBarFragment.setShowClearButton(true);
            searchBarFragment.setHint("请输入楼盘名称");
            searchBarFragment.setClickSearchListener(new SearchBarFragment.OnClickSearchListener() {
                @Override
                public void onClickSearch(String keyword) {
                    // The keyword changes only when search is clicked, so typing alone does not
                    // reload the list.
                    SelectBuildingActivity.this.keyword = keyword;
                    binding.refreshLayout.setRefreshing(true);
                    dataLoader.refresh();
                }
            });

            inputTextChangeListener = new SearchBarFragment.OnInputTextChangeListener() {
                @Override
                public void onTextChanged(String keyword) {
                    // Clearing the text resets the keyword and reloads the unfiltered list.
                    if (TextUtils.isEmpty(keyword)) {
                        SelectBuildingActivity.this.keyword = "";

                        binding.refreshLayout.setRefreshing(true);
                        dataLoader.refresh();
                    }
                }
            };
            searchBarFragment.setInputTextChangeListener(inputTextChangeListener);
        } else {
            searchBarFragment.setHintRes(R.string.find_house_search_hint);
            // Typing only queries suggestions; the list reloads only when a suggestion is picked
            // or the text is cleared.
            inputTextChangeListener = new SearchBarFragment.OnInputTextChangeListener() {
                @Override
                public void onTextChanged(String keyword) {
                    SelectBuildingActivity.this.keyword = keyword;

                    if (TextUtils.isEmpty(keyword)) {
                        associativeSearchResultFragment.hideProgress();
                        searchResult = null;

                        binding.refreshLayout.setRefreshing(true);
                        dataLoader.refresh();
                    } else {
                        associativeSearchResultFragment.search(keyword);
                    }
                }
            };
            searchBarFragment.setInputTextChangeListener(inputTextChangeListener);

            associativeSearchResultFragment = (AssociativeSearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.search_result);
            associativeSearchResultFragment.setResultClickListener(new AssociativeSearchResultFragment.OnResultClick() {
                @Override
                public void onClick(SearchResult result) {
                    // Detaching the listener keeps setText from firing onTextChanged and starting
                    // a new suggestion search; it is reattached right after.
                    searchBarFragment.setInputTextChangeListener(null);
                    searchBarFragment.setText(result.getName());
                    searchBarFragment.setInputTextChangeListener(inputTextChangeListener);

                    associativeSearchResultFragment.hideProgress();
                    // The picked suggestion becomes the filter, and its type decides the query key
                    // in buildQueryParams.
                    searchResult = result;

                    binding.refreshLayout.setRefreshing(true);
                    dataLoader.refresh();
                }
            });
        }

        // Must run before the refresh below, because initList creates dataLoader.
        initList();
        dataCallback = new HttpUploads.GetDataListCallBack<OfficeBuilding>() {
            @Override
            public void onGetDataListData(List<OfficeBuilding> data) {
                // Null data is reported to the helper as a failed request.
                dataLoader.onRequestFinish(data, data != null, result);
            }
        };

        binding.refreshLayout.setRefreshing(true);
        dataLoader.refresh();
    }

    public final void initList() {
        // The adapter gets the preselected id and a mode value of 1 for settling in or 2 for
        // picking; its callback keeps the button enabled only while an item is selected.
        buildingAdapter = new BuildingManagerAdapter(null, getIntent().getLongExtra("buildingId", -1), mode == 0 ? 1 : 2, new BuildingManagerAdapter.OnBuildingSelectedListener() {
            @Override
            public void onSelected(@Nullable OfficeBuilding item) {
                binding.button.setEnabled(item != null);
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_search_no_data, binding.recyclerView, false);
        TextView tvNoData = emptyView.findViewById(R.id.ev_tv_no_data);
        tvNoData.setText("很抱歉，暂无匹配的楼盘");
        buildingAdapter.setEmptyView(emptyView);
        buildingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfficeBuilding item = (OfficeBuilding) adapter.getItem(position);
                if (mode == 0) {
                    // In mode 0, a building with status 3 shows a toast saying it is already
                    // settled instead of opening its details; mode 1 always opens them.
                    if (item.getStatus() != 3) {
                        startActivity(OfficeBuildingDetailsActivity.createIntent(SelectBuildingActivity.this, item.getName(), item.getId()));
                    } else {
                        MyApplication.showShortToast("该楼盘已被入驻");
                    }
                } else {
                    startActivity(OfficeBuildingDetailsActivity.createIntent(SelectBuildingActivity.this, item.getName(), item.getId()));
                }
            }
        });

        dataLoader = new ListRefreshHelper<OfficeBuilding>(binding.refreshLayout, buildingAdapter, 1) {
            @Override
            public void getData(int pageNo) {
                loadData(pageNo);
            }

            @Override
            public void resetDataToList(List<OfficeBuilding> data) {
                super.resetDataToList(data);

                // The adapter is attached on the first reset, so the RecyclerView has none until
                // data first arrives.
                if (binding.recyclerView.getAdapter() == null) {
                    binding.recyclerView.setAdapter(buildingAdapter);
                }

                // After new data replaces the list, the button state is recomputed from the
                // adapter's selection, posted to the view's queue.
                binding.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.button.setEnabled(buildingAdapter.getSelectedItem() != null);
                    }
                });
            }
        };
    }

    @Override
    public void initListener() {
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes a selection exists, since the button is enabled only while
                // getSelectedItem is non-null.
                final OfficeBuilding selectedItem = buildingAdapter.getSelectedItem();
                if (mode == 1) {
                    Intent intent = new Intent();
                    // The caller gets the id under "value" and the name under "text".
                    intent.putExtra("value", selectedItem.getId());
                    intent.putExtra("text", selectedItem.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Request code 100 is matched in onActivityResult.
                    startActivityForResult(ApplyBuildingActivity.createIntent(SelectBuildingActivity.this, selectedItem.getId()), 100);
                }
            }
        });
    }

    public final void loadData(int pageNo) {
        // Mode 1 with a type-3 user calls getLandlordBuildings with the keyword; other mode 1
        // users call getBuildingPageList; mode 0 calls getSettledBuildingPageList.
        if (mode == 1) {
            if (MyApplication.userInfo.getType() == 3) {
                MineApi.getLandlordBuildings(2, keyword, pageNo, dataCallback);
            } else {
                OfficeBuildingApi.getBuildingPageList(buildQueryParams(pageNo), dataCallback);
            }
        } else {
            OfficeBuildingApi.getSettledBuildingPageList(buildQueryParams(pageNo), dataCallback);
        }
    }

    public final Map<String, Object> buildQueryParams(int pageNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // For example, page 3 with a suggestion of type 2 and id 57 gives {pageNo=3,
        // officeBuildingId=57}; any other type adds nothing beyond pageNo.
        if (searchResult != null) {
            switch (searchResult.getType()) {
                case 1:
                    params.put("businessCircleId", searchResult.getId());
                    break;

                case 2:
                    params.put("officeBuildingId", searchResult.getId());
                    break;

                case 3:
                    params.put("areaId", searchResult.getId());
                    break;
            }
        }

        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A submitted application also closes this picker, so the user goes back past it.
        if (requestCode == 100 && resultCode == RESULT_OK) {  //成功提交入驻申请
            finish();
        }
    }
}
