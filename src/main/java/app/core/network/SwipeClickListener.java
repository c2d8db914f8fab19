/*
 * Handles a click in a side-slip row. A click on the layout of the row that is open closes that
 * row and redraws it; any other click goes to the adapter's click listener with the row position.
 */
package app.core.network;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import top.syvivo.common.base.SideslipAdapter;

public class SwipeClickListener implements View.OnClickListener {

	public final SideslipAdapter adapter;

	public final BaseViewHolder holder;

	public final LinearLayout layout;

	public SwipeClickListener(SideslipAdapter adapter, BaseViewHolder holder, LinearLayout layout) {
		this.adapter = adapter;
		this.holder = holder;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		int position = holder.getAdapterPosition();
		if (position == SideslipAdapter.getOpenedPosition(adapter) && v == layout) {
			// -1 marks no row open.
			SideslipAdapter.setOpenedPosition(adapter, -1);
			adapter.notifyItemChanged(position);
		} else {
			SideslipAdapter.getClickListener(adapter).onClick(v, position);
		}
	}
}
