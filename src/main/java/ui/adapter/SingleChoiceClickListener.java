/*
 * On an item click, marks that position as the adapter's selected one and then, if a listener is
 * set, reports the item at that position.
 */
package ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import top.syvivo.common.adapter.SimpleSingleChoiceAdapter;

public class SingleChoiceClickListener implements BaseQuickAdapter.OnItemClickListener {

	public final SimpleSingleChoiceAdapter adapter;

	public final SimpleSingleChoiceAdapter.OnItemSelectedListener listener;

	public SingleChoiceClickListener(SimpleSingleChoiceAdapter adapter, SimpleSingleChoiceAdapter.OnItemSelectedListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	public void onItemClick(BaseQuickAdapter bqAdapter, View view, int position) {
		// Uses the adapter given at construction; the bqAdapter argument is ignored.
		adapter.setSelectedPosition(position);
		if (listener != null) {
			listener.onSelected(adapter.getItem(position));
		}
	}
}
