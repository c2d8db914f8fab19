/*
 * Search screen that combines a search bar fragment, an associative result fragment and a flow
 * list of past searches kept in Prefs as a JSON list. Typed text goes to the associative fragment,
 * while empty input or resuming the screen reloads the history list instead. Picking an entry from
 * either list goes through openResult, which first records it in history and then opens a building
 * details screen or the search results screen with JSON parameters. The history adapter is created
 * lazily on the first history load and then reused with new data.
 */
package top.syvivo.common.activity;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evviza.framework.common.view.FlowLayoutManager;

import app.util.JsonUtils;

import app.core.Prefs;
import app.databinding.ImageRecyclerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.common.bean.SearchResult;
import top.syvivo.common.fragment.AssociativeSearchResultFragment;
import top.syvivo.common.fragment.SearchBarFragment;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.activity.SearchResultActivity;

/**
 * The fields are filled in initData and setupAdapter; later methods such as loadHistory and
 * onInputChanged use them without null checks except for adapter.
 */
public class SearchActivity extends MyBaseActivity<ImageRecyclerBinding> {
    public SearchBarFragment searchBar;
    public AssociativeSearchResultFragment associativeFragment;
    public MyBaseQuickAdapter<SearchResult> adapter;

    @Override
    public int getLayoutId() { return 2131427377; }

    @Override
    public void initData() {
        searchBar =
                (SearchBarFragment) getSupportFragmentManager().findFragmentById(2131230876);
        searchBar.setHintRes(2131558481);
        searchBar.setMode(1);

        associativeFragment =
                (AssociativeSearchResultFragment) getSupportFragmentManager().findFragmentById(2131230872);
        // Clicks in the associative list take the same openResult path as history clicks, so they
        // are saved to history too.
        associativeFragment.setResultClickListener(new AssociativeSearchResultFragment.OnResultClick() {
            @Override
            public void onClick(SearchResult result) {
                openResult(result);
            }
        });

        // 当前城市 ID 为 -1 时给出提示
        if ((Long) Prefs.getCity().first == -1L) {
            MyApplication.showLongToast(2131558452);
        }
    }

    @Override
    public void initListener() {
        // Every text change is routed to onInputChanged, which decides between live searching and
        // showing history.
        searchBar.setInputTextChangeListener(new SearchBarFragment.OnInputTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                onInputChanged(text);
            }
        });
        searchBar.setClickSearchListener(null);
    }

    /** 加载出搜索历史记录 */
    public void loadHistory() {
        // Makes the history area visible and stops the associative fragment's progress display
        // each time history is shown, including when the input becomes empty mid-search.
        binding.container.setVisibility(View.VISIBLE);
        associativeFragment.hideProgress();
        List<SearchResult> items = JsonUtils.parseList(Prefs.getSearchHistory(), SearchResult.class);
        // The adapter and the RecyclerView setup are built once; later loads only swap the data,
        // so decorations are not added twice.
        if (adapter == null) {
            setupAdapter(items);
        } else {
            adapter.setNewData(items);
        }
        // The view is enabled only while at least one history entry exists; clearHistory disables
        // the view it is given in the same way.
        binding.imageView.setEnabled(adapter.getItemCount() > 0);
    }

    /** 设置数据适配器 */
    public final void setupAdapter(List<SearchResult> data) {
        adapter = new MyBaseQuickAdapter<SearchResult>(2131427435, data) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, SearchResult item) {
                ((TextView) holder.itemView).setText(item.getName());
            }
        };
        // The listener's own adapter parameter is ignored; the outer field is read explicitly,
        // because the parameter name shadows it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openResult(SearchActivity.this.adapter.getItem(position));
            }
        });
        binding.recyclerView.setLayoutManager(new FlowLayoutManager(true));
        // The space is read once when the decoration is created, and every item gets it on its
        // right and bottom, which leaves gaps between items in the flow layout.
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public int space = getResources().getDimensionPixelSize(
                    2131099793);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = space;
                outRect.bottom = space;
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so an entry reordered by openResult shows up first when the user
        // returns from a result screen.
        loadHistory();
    }

    /** 处理输入框内容变更的事件 */
    public void onInputChanged(String input) {
        if (input.length() > 0) {
            associativeFragment.search(input);
        } else {
            loadHistory();
        }
    }

    /**
     * 保存搜索历史
     *
     * @param result 需要保存到记录的查询结果
     */
    public final void saveHistory(SearchResult result) {
        // The history rule keeps one entry per name, newest first, at most 10 entries. Example: 10
        // stored entries and a new name gives 11 after the insert, so the last one is dropped,
        // leaving 10. A name already at index 4 is removed and reinserted at 0, and the size is
        // unchanged.
        List<SearchResult> results = JsonUtils.parseList(Prefs.getSearchHistory(), SearchResult.class);
        if (results == null) {
            results = new ArrayList<>();
        }
        for (int i = 0; i < results.size(); i++) {
            SearchResult item = results.get(i);
            // Names are compared exactly, and only the first match is removed. Because every save
            // dedupes, at most one match can exist.
            if (item.getName().equals(result.getName())) {
                results.remove(i);
                break;
            }
        }
        results.add(0, result);
        if (results.size() > 10) {
            results.remove(results.size() - 1);
        }
        Prefs.saveSearchHistory(JsonUtils.toJson(results));
    }

    /**
     * 根据查询结果项的数据打开相应的组织架构，或者直接跳转到查询结果页面
     * @param item 需要打开架构的查询结果项
     */
    public void openResult(SearchResult item) {
        hideKeyboard();
        if (item != null) {
            // History is saved before any navigation, for every non-null item, including the
            // building details case that returns early.
            saveHistory(item);
            Map<String, Object> params = new HashMap<>();
            // Type 3 adds areaId and type 1 adds businessCircleId, and both still fall through to
            // add the keyword. Type 2 opens the details screen directly with the name and id. Any
            // other type sends only the keyword.
            switch (item.getType()) {
                case 3:
                    // 行政区id
                    params.put("areaId", item.getId());
                    break;

                case 1:
                    // 商圈id
                    params.put("businessCircleId", item.getId());
                    break;

                case 2:
                    startActivity(
                            OfficeBuildingDetailsActivity.createIntent(SearchActivity.this, item.getName(), item.getId()));
                    return;
            }
            // 搜索关键词
            params.put("keyword", item.getName());
            // The collected map is serialized to one JSON string and handed to the result screen,
            // for example {"areaId":id,"keyword":name} for type 3.
            startActivity(SearchResultActivity.createIntent(SearchActivity.this, JsonUtils.toJson(params)));
        } else {
            MyApplication.showLongToast(2131558452);
        }
    }

    /** 清除搜索历史记录 */
    public void clearHistory(View view) {
        // Stores an empty string rather than an empty JSON list; saveHistory copes with a null
        // parse result by starting a new list.
        Prefs.saveSearchHistory("");
        adapter.setNewData(null);
        view.setEnabled(false);
    }
}
