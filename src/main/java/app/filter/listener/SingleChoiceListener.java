/*
 * Single-choice item listener for one MoreFilterAdapter group. Checking an item first empties that
 * group's checked set and refreshes each row that was checked before, then records the new index
 * and puts its mapped value into adapter.params. Unchecking only removes the index and its value.
 */
package app.filter.listener;

import java.util.HashSet;
import java.util.Iterator;

import top.syvivo.findhouse.adapter.MoreFilterAdapter;
import top.syvivo.findhouse.bean.MoreFilter;

public class SingleChoiceListener implements MoreFilterAdapter.ItemCheckListener {

    public final MoreFilterAdapter adapter;
    public final int position;
    public final MoreFilter filter;

    public SingleChoiceListener(MoreFilterAdapter adapter, int position, MoreFilter filter) {
        this.adapter = adapter;
        this.position = position;
        this.filter = filter;
    }

    @Override
    public void onItemChecked(int index, boolean checked) {
        HashSet<Integer> checkedItems = adapter.checkedItems.get(position);
        if (checked) {
            if (!checkedItems.isEmpty()) {
                // it.remove() empties the set during the loop without a
                // ConcurrentModificationException.
                for (Iterator<Integer> it = checkedItems.iterator(); it.hasNext(); ) {
                    Integer next = it.next();
                    it.remove();
                    try { // 禁止引发崩溃
                        // notifyItemChanged throws IllegalStateException if called while the
                        // RecyclerView is computing layout or scrolling, so the exception is
                        // printed and the loop goes on.
                        adapter.notifyItemChanged(next);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            checkedItems.add(index);
            filter.putParam(adapter.params, adapter.itemIndexMap.get(index));
        } else {
            checkedItems.remove(index);
            filter.removeParam(adapter.params, adapter.itemIndexMap.get(index));
        }
    }
}
