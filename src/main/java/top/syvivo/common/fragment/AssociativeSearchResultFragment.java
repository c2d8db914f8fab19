/*
 * Shows paged fuzzy-search results for a keyword in a refreshable list. search stores the keyword,
 * shows the refresh spinner and asks the ListRefreshHelper to refresh. The helper calls getData
 * with a page number, and getData queries SearchApi and passes results back only if the keyword
 * has not changed in the meantime. The adapter is attached to the RecyclerView only on the first
 * data reset, and row taps go to the OnResultClick listener. initData creates the paginator, so it
 * must have run before search is called.
 */
package top.syvivo.common.fragment;

import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.search.SearchApi;
import app.core.network.HttpUploads;
import app.location.ListRefreshHelper;
import app.databinding.FragmentAssociativeSearchResultBinding;

import java.util.List;

import top.syvivo.common.adapter.SearchResultAdapter;
import top.syvivo.common.base.MyBaseFragment;
import top.syvivo.common.bean.SearchResult;
import top.syvivo.home.bean.OfficeBuilding;

/**
 * 模糊查询结果。
 */
public class AssociativeSearchResultFragment extends MyBaseFragment<FragmentAssociativeSearchResultBinding> {
    private String keyword;
    private OnResultClick resultClickListener;
    private SearchResultAdapter adapter;
    private ListRefreshHelper paginator;
    public interface OnResultClick{
        void onClick(SearchResult result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_associative_search_result;
    }

    @Override
    public void initListener() {

    }

    /**
     * This hides the whole refresh layout; the next search response that matches the current
     * keyword makes it visible again.
     */
    public void hideProgress() {
        binding.refreshLayout.setVisibility(View.GONE);
    }

    public void search(String text) {
        this.keyword = text;
        binding.refreshLayout.setRefreshing(true);
        //查询
        paginator.refresh();
    }

    @Override
    public void initData() {
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new SearchResultAdapter(null,"");
        //设置空View
        View emptyView = getLayoutInflater().inflate(R.layout.search_empty_view, binding.recyclerView, false);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // resultClickListener is not null-checked, so setResultClickListener must be
                // called before the first row tap.
                resultClickListener.onClick(AssociativeSearchResultFragment.this.adapter.getItem(position));
            }
        });
        paginator = new ListRefreshHelper<OfficeBuilding>(binding.refreshLayout,adapter,1) {
            @Override
            public void getData(int page) {
                // The keyword is stored as the callback's attach data, so when the response
                // arrives it can be compared with whatever keyword is current then.
                SearchApi.searchBuildings(keyword, page, new HttpUploads.GetDataListCallBack<SearchResult>(keyword) {
                    @Override
                    public void onGetDataListData(List<SearchResult> dataList) {
                        //避免搜索关键词改变导致前面的请求结果返回时清空当前的请求结果，导致空视图显示异常。
                        if(keyword.equals(attachData)){
                            binding.refreshLayout.setVisibility(View.VISIBLE);
                            AssociativeSearchResultFragment.this.adapter.setKeyword(keyword);
                            // The second argument is true only when a list came back.
                            paginator.onRequestFinish(dataList, dataList != null, result);
                        }
                    }
                });
            }
            @Override
            public void resetDataToList(List<OfficeBuilding> data) {
                super.resetDataToList(data);
                // Because the adapter is attached here, the list and the adapter's empty view
                // appear only after a search has produced a reset.
                if (binding.recyclerView.getAdapter() == null) {
                    binding.recyclerView.setAdapter(AssociativeSearchResultFragment.this.adapter);
                }
            }
        };
    }

    public void setResultClickListener(OnResultClick resultClickListener) {
        this.resultClickListener = resultClickListener;
    }
}
