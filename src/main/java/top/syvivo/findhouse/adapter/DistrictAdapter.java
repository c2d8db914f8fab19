/*
 * Shows a single-choice list of areas, where each row's text is the area name and its selected
 * state marks the chosen entry.
 */
package top.syvivo.findhouse.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.syvivo.common.adapter.SimpleSingleChoiceAdapter;
import top.syvivo.findhouse.R;
import top.syvivo.findhouse.bean.IArea;

public class DistrictAdapter extends SimpleSingleChoiceAdapter<IArea> {
    public DistrictAdapter(@Nullable List<IArea> data, OnItemSelectedListener<IArea> selectedListener) {
        super(R.layout.layout_filter_item, data, selectedListener);
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, IArea data) {
        ((TextView) viewHolder.itemView).setText(data.getName());
        // Compares by reference, so the row is selected only when it holds the very object at
        // selectedPosition, not merely an equal area.
        viewHolder.itemView.setSelected(data == getItem(selectedPosition));
    }
}
