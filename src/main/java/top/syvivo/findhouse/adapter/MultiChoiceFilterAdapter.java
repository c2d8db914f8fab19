/*
 * Multi-choice filter list whose rows show the filter text and are selected when the item is in
 * selectedItems.
 */
package top.syvivo.findhouse.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import top.syvivo.common.adapter.SimpleMultiChoiceAdapter;
import top.syvivo.findhouse.bean.SimpleFilter;

public class MultiChoiceFilterAdapter extends SimpleMultiChoiceAdapter<SimpleFilter> {
    @Override
    public void convert(@NonNull BaseViewHolder holder, SimpleFilter data) {
        ((TextView) holder.itemView).setText(data.getText());
        // Selected state is worked out again on every bind, so recycled rows do not keep an old
        // highlight.
        holder.itemView.setSelected(selectedItems.contains(data));
    }
}
