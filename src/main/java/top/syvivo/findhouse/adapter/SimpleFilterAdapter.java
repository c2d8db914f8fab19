/*
 * Single-choice filter list where each row shows the filter text and only the item at
 * selectedPosition is marked selected.
 */
package top.syvivo.findhouse.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.syvivo.common.adapter.SimpleSingleChoiceAdapter;
import top.syvivo.findhouse.R;
import top.syvivo.findhouse.bean.SimpleFilter;

public class SimpleFilterAdapter extends SimpleSingleChoiceAdapter<SimpleFilter> {
    public SimpleFilterAdapter(@Nullable List<SimpleFilter> data, OnItemSelectedListener<SimpleFilter> selectedListener) {
        super(R.layout.layout_filter_item, data, selectedListener);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SimpleFilter item) {
        ((TextView) helper.itemView).setText(item.getText());
        // Reference comparison, so an equal but separate SimpleFilter instance is not highlighted;
        // it runs on every bind, so recycled rows drop an old highlight.
        helper.itemView.setSelected(getItem(selectedPosition) == item);
    }
}
