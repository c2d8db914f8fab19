/*
 * Passes a swipe-to-refresh gesture to ListRefreshHelper.refresh, which reloads from the first
 * page.
 */
package app.location;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ListRefreshHelper helper;

    public RefreshListener(ListRefreshHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRefresh() {
        helper.refresh();
    }
}
