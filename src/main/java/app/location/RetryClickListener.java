/*
 * Click handler on the list's retry view: it shows the refresh spinner and reloads the list from
 * the first page.
 */
package app.location;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import app.input.DebounceClickListener;

public class RetryClickListener extends DebounceClickListener {
    public final ListRefreshHelper helper;
    public final SwipeRefreshLayout refreshLayout;

    public RetryClickListener(ListRefreshHelper helper, SwipeRefreshLayout refreshLayout) {
        this.helper = helper;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The spinner is set by hand because no swipe started it, and onRequestFinish turns it off
        // in its refresh branch.
        this.refreshLayout.setRefreshing(true);
        this.helper.refresh();
    }
}
