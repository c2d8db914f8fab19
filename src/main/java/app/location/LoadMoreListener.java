/*
 * Forwards the adapter's load-more requests to ListRefreshHelper.loadMore, which picks the page to
 * fetch.
 */
package app.location;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final ListRefreshHelper helper;

    public LoadMoreListener(ListRefreshHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLoadMoreRequested() {
        this.helper.loadMore();
    }
}
