/*
 * Touch listener for side-slip rows that closes an open row when a different row is touched and
 * swallows the rest of that gesture.
 */
package app.core.network;

import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import top.syvivo.common.base.SideslipAdapter;

public class SwipeTouchListener implements View.OnTouchListener {

	public final SideslipAdapter adapter;

	public final BaseViewHolder holder;

	public boolean intercepted;

	public SwipeTouchListener(SideslipAdapter adapter, BaseViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Reset on each new press so a flag from an earlier gesture cannot block this one.
				intercepted = false;
				// A touch on another row closes the row that is open
				if (SideslipAdapter.getOpenedPosition(adapter) != -1 &&
						holder.getAdapterPosition() != SideslipAdapter.getOpenedPosition(adapter)) {
					intercepted = true;
					int openedPosition = SideslipAdapter.getOpenedPosition(adapter);
					SideslipAdapter.setOpenedPosition(adapter, -1);
					adapter.notifyItemChanged(openedPosition);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Returning true on release keeps the view from getting the up event, so the tap
				// that closed the other row does not also count as a click; returning false on
				// down still lets the view see the press.
				return intercepted;
		}
		return false;
	}
}
