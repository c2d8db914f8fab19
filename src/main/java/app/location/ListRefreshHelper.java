/*
 * Drives a paged, pull-to-refresh list: swipe refresh and the retry view call refresh(), the
 * adapter's load-more calls loadMore(), and both pass a page number to the subclass's getData. The
 * subclass must then call onRequestFinish with the page's rows and the server's pageNo and
 * pageCount. The helper compares these with its page counters to replace the list on refresh,
 * append only rows not yet shown, or end load-more. Once the last page is reached, later load-more
 * calls request it again, so rows the server has added to it appear.
 */
package app.location;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.list.LoadMoreFooter;
import app.log.LogHelper;
import top.syvivo.common.MyApplication;
import top.syvivo.common.R;
import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.common.util.HttpUtils;

public abstract class ListRefreshHelper<T> {
    public MyBaseQuickAdapter adapter;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public ViewGroup retryView;

    /**
     * Page that refresh() requests, set by the constructor.
     */
    public int firstPageNo = 1;
    public int currentPageNo;//当前页码
    public int currentRequestPageNo; //当前请求页码
    /**
     * Lets a repeated request for the same last page append only data.subList(lastPageDataCount,
     * size) rather than rows already shown.
     */
    public int lastPageDataCount = 0;//最后一页数据数量
    public int serverTotalPageCount;//服务器返回的总页数
    /**
     * Starts true and is set again by refresh(); onRequestFinish clears it on its first call, so
     * only the first result after a refresh replaces the whole list.
     */
    public boolean isRefresh = true;//是否刷新

    public ListRefreshHelper(SwipeRefreshLayout swipeRefreshLayout, MyBaseQuickAdapter adapter, int firstPageNo) {
        this.firstPageNo = firstPageNo;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.adapter = adapter;

        //refresh listener
        this.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The first RecyclerView child of the refresh layout becomes the list this helper drives.
        for (int i = 0; i < swipeRefreshLayout.getChildCount(); i++) {
            View child = swipeRefreshLayout.getChildAt(i);
            if (child instanceof RecyclerView) {
                this.recyclerView = (RecyclerView) child;
                break;
            }
        }

        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
        adapter.setLoadMoreView(new LoadMoreFooter());

        //retry view
        retryView = (ViewGroup) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_foot_retry_view, swipeRefreshLayout, false);
        // The RecyclerView moves into a FrameLayout that holds the retry view beneath it, so
        // showRetryView can swap the two in the same place inside the refresh layout.
        swipeRefreshLayout.removeView(this.recyclerView);
        FrameLayout frameLayout = new FrameLayout(recyclerView.getContext());
        frameLayout.addView(retryView);
        frameLayout.addView(recyclerView);
        swipeRefreshLayout.addView(frameLayout);
        retryView.setVisibility(View.GONE);
        retryView.findViewById(R.id.retry_layout).setOnClickListener(new RetryClickListener(this, swipeRefreshLayout));

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
    }

    /**
     * Swapping adapters rewires load-more and zeroes the page counters, but leaves isRefresh as it
     * is.
     */
    public void setAdapter(MyBaseQuickAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        reset();
    }

    public void addDataToList(List<T> data) {
        if (data == null || data.isEmpty()) return;
        adapter.addData(data);
    }

    /**
     * Any exception from disableLoadMoreIfNotFullPage is caught and printed, so the new data still
     * shows.
     */
    public void resetDataToList(List<T> data) {
        adapter.setNewData(data);
        try {
            adapter.disableLoadMoreIfNotFullPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadMore() {//加载更多
        LogHelper.getInstance().debug("ListRefreshHelper", "--->loadMore: ");
        // Example: on page 2 of 5 it requests page 3; on page 5 of 5 it requests page 5 again to
        // pick up rows added to the last page.
        if (currentPageNo < serverTotalPageCount) {//未到最后一页
            currentRequestPageNo = currentPageNo + 1;
            getData(currentRequestPageNo);
        } else {
            currentRequestPageNo = serverTotalPageCount;
            getData(serverTotalPageCount);
        }
    }

    /**
     * Zeroes lastPageDataCount and hides the retry view before requesting firstPageNo, so the next
     * onRequestFinish takes the refresh branch.
     */
    public void refresh() {//刷新数据
        isRefresh = true;
        lastPageDataCount = 0;
        retryView.setVisibility(View.GONE);
        currentRequestPageNo = firstPageNo;
        getData(currentRequestPageNo);
    }

    public void onRequestFinish(List<T> data, boolean success, HttpUtils.RequestResult result) {
        int dataCount = data == null ? 0 : data.size();

        if (isRefresh) {//刷新
            isRefresh = false;
            if (success) {
                // Rows are counted only when the first page is also the last, because only that
                // page is requested again by later load-more calls.
                if (result.pageNo == result.pageCount) {
                    lastPageDataCount = dataCount;
                }
                currentPageNo = result.pageNo;
                serverTotalPageCount = result.pageCount;
                resetDataToList(data);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                showRetryView();
            }
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (success) {//加载更多
            // The server now has fewer pages than were requested: the counters shrink to the
            // server's count and load-more ends.
            if (result.pageCount < currentRequestPageNo) {
                lastPageDataCount = dataCount;
                currentPageNo = result.pageCount;
                serverTotalPageCount = result.pageCount;
                //后端数据不够
                MyApplication.showShortToast(R.string.my_load_more_end);
                adapter.loadMoreEnd();
                return;
            } else if (result.pageCount == currentRequestPageNo) {
                //后端和客户端页数相同
                if (currentRequestPageNo == serverTotalPageCount) {//正在加载跟请求同一页
                    //判断是否有更多数据
                    boolean hasMoreData = dataCount > lastPageDataCount;
                    // Example: 7 rows of the last page are shown and 10 come back, so rows 7 to 9
                    // are appended and the count becomes 10.
                    if (hasMoreData) {
                        addDataToList(data.subList(lastPageDataCount, dataCount));
                    }
                    lastPageDataCount = dataCount;
                    currentPageNo = result.pageNo;
                    if (hasMoreData) {
                        adapter.loadMoreComplete();
                    } else {
                        MyApplication.showShortToast(R.string.my_load_more_end);
                        adapter.loadMoreEnd();
                    }
                    return;
                } else {//区别于当前页
                    // A new page that is also the server's last: all of its rows are new, and it
                    // becomes the tracked last page.
                    lastPageDataCount = dataCount;
                    currentPageNo = result.pageNo;
                    serverTotalPageCount = result.pageCount;
                    addDataToList(data);
                    adapter.loadMoreComplete();
                    return;
                }

            } else {//后端页数更大
                if (currentRequestPageNo == serverTotalPageCount) {//正在加载跟请求同一页
                    boolean hasMoreData = dataCount > lastPageDataCount;
                    if (hasMoreData) {
                        addDataToList(data.subList(lastPageDataCount, dataCount));
                    }
                    // The old last page has filled and more pages exist, so the next page starts
                    // with no rows shown, and load-more stays on for it even when this page
                    // brought no new rows.
                    lastPageDataCount = 0;
                    currentPageNo = result.pageNo;
                    serverTotalPageCount = result.pageCount;
                    adapter.loadMoreComplete();
                    return;
                } else {
                    // A page before the server's last: every row is new and is appended as a
                    // whole.
                    addDataToList(data);
                    currentPageNo = result.pageNo;
                    serverTotalPageCount = result.pageCount;
                    adapter.loadMoreComplete();
                    return;
                }
            }
        } else {//加载失败
            // A failed load-more leaves every counter unchanged, so the next loadMore requests the
            // same page again.
            adapter.loadMoreFail();
            return;
        }
    }

    /**
     * Subclasses start the request for this page and must report its result through
     * onRequestFinish.
     */
    public abstract void getData(int page);

    /**
     * Switches only while the retry view is hidden; refresh() hides it again.
     */
    public void showRetryView() {
        if (retryView.getVisibility() != View.VISIBLE) {
            retryView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Zeroes every page counter, so the next loadMore asks for page 0 again unless a refresh comes
     * first.
     */
    public void reset() {
        currentPageNo = 0;
        serverTotalPageCount = 0;
        lastPageDataCount = 0;
        currentRequestPageNo = 0;
    }
}
