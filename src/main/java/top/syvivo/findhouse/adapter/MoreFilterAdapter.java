/*
 * Lays out several filter groups as one flat list, where each group gives a title row followed by
 * one checkbox row per option. Each view type encodes its group, so every option row gets a
 * listener matching that group's single or multiple choice mode. Checked options are kept per
 * group as adapter positions, and the request parameters they produce live in params. saveChecked,
 * clearChecked and restoreChecked snapshot, empty and bring back both of these, and applyParams
 * merges params into a caller's map.
 */
package top.syvivo.findhouse.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.filter.listener.CheckChangeListener;
import app.filter.listener.ParamSelectListener;
import app.filter.listener.SingleChoiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import top.syvivo.findhouse.R;
import top.syvivo.findhouse.bean.MoreFilter;

public class MoreFilterAdapter extends RecyclerView.Adapter<MoreFilterAdapter.VH> {
    public List<MoreFilter> filters;
    /**
     * One set per group, in filter order, holding the adapter positions of its checked option
     * rows.
     */
    public List<HashSet<Integer>> checkedItems = new ArrayList<>();
    /**
     * Snapshot of checkedItems taken by saveChecked and brought back by restoreChecked.
     */
    public List<HashSet<Integer>> savedChecked = new ArrayList<>();
    /**
     * Filled during binding with each bound option row's index inside its group.
     */
    public SparseArray<Integer> itemIndexMap = new SparseArray<>();
    public List<String> paramKeys;

    /**
     * Parameters built from the current choices; savedParams keeps the copy that clearChecked set
     * aside.
     */
    public Map<String, Object> params = new HashMap<>();
    public Map<String, Object> savedParams = new HashMap<>();

    public MoreFilterAdapter(List<MoreFilter> filters) {
        this.filters = filters;
        paramKeys = new ArrayList<>();
        for (MoreFilter filter : filters) {
            checkedItems.add(new HashSet<>());
            paramKeys.add(filter.getParamKey());
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (MoreFilter filter : filters) {
            count += filter.getDataArray().length;
        }
        // One row per option plus one title row per group, e.g. groups of 3 and 2 options give 7
        // rows.
        return count + filters.size();
    }

    // A negative type marks a group title, a positive one an option; both carry the 1-based group index.
    @Override
    public int getItemViewType(int position) {
        // With groups of 3 and 2 options, position 0 gives -1, positions 1 to 3 give 1, position 4
        // gives -2, and positions 5 and 6 give 2; end is the last option position of the current
        // group.
        int start = 0;
        int index = 1;
        for (MoreFilter filter : filters) {
            if (position == start) {
                return -index;
            }
            int end = start + filter.getDataArray().length;
            start = end + 1;
            if (position <= end) {
                return index;
            }
            ++index;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = getItemViewType(position);
        // Either sign maps to the same zero-based group index.
        int typeIndex = Math.abs(type) - 1;
        MoreFilter filter = filters.get(typeIndex);
        if (type < 0) {
            holder.textView.setText(filter.getTitle());
        } else {
            // Skips the rows of earlier groups, each counting its size plus one for its title;
            // e.g. position 6 with groups of 3 and 2 gives pos 4, then 6-4-1 = 1, the second
            // option of group 2.
            int pos = 0;
            for (int i = 0; i < type - 1; i++) {
                pos += filters.get(i).getDataArray().length + 1;
            }
            pos = position - pos - 1;
            holder.checkBox.setText(filter.getTextArray()[pos]);
            // Checked state is keyed by adapter position, so a recycled row shows the state of the
            // position it now holds.
            holder.checkBox.setChecked(checkedItems.get(typeIndex).contains(position));
            // adapter position -> index of the option within its group
            itemIndexMap.put(position, pos);
        }
    }

    public void clearChecked() {
        for (Set set : checkedItems) {
            // Removing through the iterator lets each set be emptied while it is walked, and every
            // removed position is refreshed so its checkbox shows unchecked; the per-group sets
            // stay in place, only emptied.
            for (Iterator it = set.iterator(); it.hasNext(); ) {
                Integer i = (Integer) it.next();
                it.remove();
                notifyItemChanged(i);
            }
        }
        // The current parameters move to savedParams so restoreChecked can bring them back, and
        // params then starts empty.
        savedParams.clear();
        savedParams.putAll(params);
        params.clear();
    }

    public void restoreChecked() {
        // Without a snapshot there is nothing to restore.
        if (checkedItems.isEmpty() || savedChecked.isEmpty())
            return;
        // Replaces the sets with fresh copies, so later checks do not alter the snapshot.
        checkedItems.clear();
        copySets(savedChecked, checkedItems);
        notifyDataSetChanged();
        // An empty savedParams leaves params as it is.
        if (!savedParams.isEmpty()) {
            params.clear();
            params.putAll(savedParams);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        ItemCheckListener listener = null;
        // Positive types are option rows, and the decrement turns the 1-based group into an index;
        // title rows keep a null listener. Because view types differ per group, a recycled holder
        // is reused only within its own group, so its listener still matches.
        if (type > 0) {
            type--;
            MoreFilter filter = filters.get(type);
            if (filter.isMultipleChoice()) {
                listener = new ParamSelectListener(this, type, filter);
            } else {
                listener = new SingleChoiceListener(this, type, filter);
            }
        }
        // After the decrement, option types are zero or more, so only negative title types pick
        // the title layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(type < 0 ? R.layout.more_filter_title : R.layout.more_filter_item, parent, false);
        return new VH(view, listener);
    }

    public void saveChecked() {
        // Cleared first because copySets appends.
        savedChecked.clear();
        copySets(checkedItems, savedChecked);
    }

    /**
     * Removes every key in paramKeys from source before adding params, so options that are no
     * longer chosen do not stay there; returns a separate copy and drops the savedParams snapshot.
     */
    public Map<String, Object> applyParams(Map<String, Object> source) {
        for (int i = 0; i < paramKeys.size(); ++i) {
            source.remove(paramKeys.get(i));
        }
        source.putAll(params);
        Map<String, Object> copy = new HashMap<>();
        copy.putAll(params);
        savedParams.clear();
        return copy;
    }

    /**
     * Appends new sets holding the same integers to target without clearing it, so the copies can
     * change independently of the originals.
     */
    public final void copySets(List<HashSet<Integer>> setList, List<HashSet<Integer>> target) {
        for (int i = 0; i < setList.size(); i++) {
            HashSet<Integer> set = setList.get(i);
            HashSet<Integer> navigableSet = new HashSet<>();
            for (Integer integer : set) {
                navigableSet.add(integer);
            }
            target.add(navigableSet);
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        public TextView textView;
        public CheckBox checkBox;
        public ItemCheckListener listener;

        public VH(View itemView, ItemCheckListener listener) {
            super(itemView);
            this.listener = listener;
            // A null listener marks a title row built on a TextView; otherwise the view is a
            // CheckBox whose changes go to a CheckChangeListener holding this holder.
            if (this.listener == null) {
                textView = (TextView) itemView;
                checkBox = null;
            } else {
                textView = null;
                checkBox = (CheckBox) itemView;
                checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
            }
        }
    }

    public interface ItemCheckListener {
        void onItemChecked(int itemIndex, boolean isChecked);
    }
}
