/*
 * Forwards a check-box toggle to the view holder's item listener, passing the holder's current
 * adapter position, read when the event fires, and the new checked state.
 */
package app.filter.listener;

import android.widget.CompoundButton;

import top.syvivo.findhouse.adapter.MoreFilterAdapter;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final MoreFilterAdapter.VH viewHolder;

    public CheckChangeListener(MoreFilterAdapter.VH viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        viewHolder.listener.onItemChecked(viewHolder.getAdapterPosition(), isChecked);
    }
}
