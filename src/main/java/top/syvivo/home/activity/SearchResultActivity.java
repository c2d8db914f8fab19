/*
 * Shows office buildings that match a search, paged through a refresh layout. The launching intent
 * carries a JSON string under "data". initData parses that string into a query map, takes the
 * keyword out for the title, builds the adapter and pager in initList, and then starts the first
 * load. ListRefreshHelper asks for each page through getData, which calls loadPage. loadPage
 * writes the page number into the shared queryParams map and hands the API result back to the
 * helper.
 */
package top.syvivo.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.api.home.OfficeBuildingApi;
import app.core.network.HttpUploads;
import app.location.ListRefreshHelper;
import app.databinding.ImageRefreshRecyclerBinding;
import app.util.JsonUtils;

import java.util.List;
import java.util.Map;

import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.R;
import top.syvivo.home.adapter.OfficeBuildingAdapter;
import top.syvivo.home.bean.OfficeBuilding;

public class SearchResultActivity extends MyBaseActivity<ImageRefreshRecyclerBinding> {

    public OfficeBuildingAdapter adapter;
    public ListRefreshHelper pageLoader;
    public Map<String, Object> queryParams;

    /**
     * Puts the given string under the "data" extra. initData reads it back and parses it as a JSON
     * map of query fields.
     */
    public static Intent createIntent(Activity activity, String cacheKey) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("data", cacheKey);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }


    @Override
    public void initData() {

        showLoadingWithListener("");

        //1.解析搜索参数
        Map<String, Object> queryData = JsonUtils.parseMap(getIntent().getStringExtra("data"));
        // The keyword is removed so it only fills the title and is not sent with the other query
        // fields.
        String searchKey = (String) queryData.remove("keyword");

        //2.设置标题
        binding.drawableTextView.setText(searchKey);

        // Must run before loadData, because loadData refreshes through the pageLoader that
        // initList creates.
        initList();
        //3.拉取数据
        loadData(queryData);
    }

    public final void initList() {

        // Starts with no items; the pager fills the list from each response.
        adapter = new OfficeBuildingAdapter(null);

        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, binding.recyclerView, false);
        TextView emptyText = emptyView.findViewById(R.id.empty_text);
        emptyText.setText("很抱歉，暂无匹配的楼盘");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfficeBuilding building = (OfficeBuilding) adapter.getItem(position);

                //进入楼盘详情
                startActivity(OfficeBuildingDetailsActivity.createIntent(SearchResultActivity.this, building.getName(), building.getId()));
            }
        });

        // getData forwards each page request to loadPage, and the returned list reaches
        // resetDataToList through the helper.
        pageLoader = new ListRefreshHelper<OfficeBuilding>(binding.refreshLayout, adapter, 1) {
            @Override
            public void getData(int pageNo) {
                loadPage(pageNo);
            }

            @Override
            public void resetDataToList(List<OfficeBuilding> list) {
                super.resetDataToList(list);
                // The adapter is attached only on the first reset. Later refreshes find it already
                // set, so the divider decoration is not stacked again.
                if (binding.recyclerView.getAdapter() == null) {
                    binding.recyclerView.addItemDecoration(new DividerItemDecoration(SearchResultActivity.this, DividerItemDecoration.VERTICAL));
                    binding.recyclerView.setAdapter(SearchResultActivity.this.adapter);
                }
            }
        };
    }

    @Override
    public void initListener() {
        binding.drawableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadData(Map<String, Object> queryData) {
        // Kept in a field because loadPage reuses this same map for every page.
        this.queryParams = queryData;
        binding.refreshLayout.setRefreshing(true);
        pageLoader.refresh();
    }

    public final void loadPage(int pageNo) {

        // Overwrites pageNo in the shared map, so each request sends the original query fields
        // plus the current page.
        queryParams.put("pageNo", pageNo);
        OfficeBuildingApi.getBuildingPageList(queryParams, new HttpUploads.GetDataListCallBack<OfficeBuilding>() {
            @Override
            public void onGetDataListData(List<OfficeBuilding> data) {
                //请求返回,交给分页加载处理,并判断data是否为空
                pageLoader.onRequestFinish(data, data != null, result);
            }
        });
    }
}
