package app.core.common.view.adapter.listener;

import android.view.View;

import com.evviza.framework.common.view.adapter.LoopPagerAdapter;

/**
 * Hands a page click on to the adapter's item click listener with the page's index.
 */
public class ItemClickWrapper implements View.OnClickListener {

    public final LoopPagerAdapter adapter;
    public final int position;
    public final View currentView;

    public ItemClickWrapper(LoopPagerAdapter adapter, int position, View currentView) {
        this.adapter = adapter;
        this.position = position;
        this.currentView = currentView;
    }

    @Override
    public void onClick(View v) {
        LoopPagerAdapter.getItemClickListener(adapter).onItemClick(position, currentView);
    }
}
