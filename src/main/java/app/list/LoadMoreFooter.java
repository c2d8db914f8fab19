/*
 * Gives the load-more adapter the footer layout and the ids of its loading, failed and ended
 * views, each of which must exist in that layout.
 */
package app.list;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import top.syvivo.findhouse.R;

public class LoadMoreFooter extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
