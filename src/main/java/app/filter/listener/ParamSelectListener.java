/*
 * Multi-choice item listener for one filter group of MoreFilterAdapter. On each toggle it adds or
 * removes the index in that group's checked set, found by position in adapter.checkedItems. It
 * then adds or removes the matching filter value in adapter.params through the MoreFilter.
 */
package app.filter.listener;

import java.util.HashSet;

import top.syvivo.findhouse.adapter.MoreFilterAdapter;
import top.syvivo.findhouse.bean.MoreFilter;

public class ParamSelectListener implements MoreFilterAdapter.ItemCheckListener {

    public final MoreFilterAdapter adapter;
    public final int position;
    public final MoreFilter filter;

    public ParamSelectListener(MoreFilterAdapter adapter, int position, MoreFilter filter) {
        this.adapter = adapter;
        this.position = position;
        this.filter = filter;
    }

    @Override
    public void onItemChecked(int index, boolean checked) {
        HashSet<Integer> checkedItems = adapter.checkedItems.get(position);
        if (checked) {
            checkedItems.add(index);
            // The filter receives the value that itemIndexMap gives for index, not the raw
            // adapter index.
            filter.putParam(adapter.params, adapter.itemIndexMap.get(index));
        } else {
            // Removing an index that is not in the set leaves the set unchanged.
            checkedItems.remove(index);
            filter.removeParam(adapter.params, adapter.itemIndexMap.get(index));
        }
    }
}
