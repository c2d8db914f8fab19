/*
 * Records which row of a side-slip list is open when its horizontal scroll stops: the holder's
 * current adapter position if open, -1 if closed.
 */
package app.core.network;

import com.chad.library.adapter.base.BaseViewHolder;

import top.syvivo.common.base.SideslipAdapter;
import top.syvivo.common.view.MyHorizontalScrollView;

public class ScrollStateListener implements MyHorizontalScrollView.ScrollFinishListener {

	public final SideslipAdapter adapter;

	public final BaseViewHolder holder;

	public ScrollStateListener(SideslipAdapter adapter, BaseViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onScrollFinished(boolean state) {
		// Position is read at callback time, so it follows rows that have moved since binding.
		SideslipAdapter.setOpenedPosition(adapter, state
				? holder.getAdapterPosition() : -1);
	}
}
