/*
 * Base for lists in which at most one row is selected, tracked by position. Item clicks go through
 * a SingleChoiceClickListener, which is given this adapter and the listener passed in.
 */
package top.syvivo.common.adapter;

import android.support.annotation.Nullable;

import java.util.List;

import top.syvivo.common.base.MyBaseQuickAdapter;

import ui.adapter.SingleChoiceClickListener;

public abstract class SimpleSingleChoiceAdapter<T> extends MyBaseQuickAdapter<T> {

    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;

    public SimpleSingleChoiceAdapter(int layoutResId, @Nullable List<T> data, OnItemSelectedListener<T> onItemSelectedListener) {
        super(layoutResId, data);
        setOnItemClickListener(new SingleChoiceClickListener(this, onItemSelectedListener));
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldSelected = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both the old and the new row are rebound, so the previous row loses its selected look
        // and the new one gains it.
        notifyItemChanged(oldSelected);
        notifyItemChanged(selectedPosition);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * 用新数据替换原有数据，并清除选中状态
     * */
    @Override
    public void setNewData(@Nullable List<T> data) {
        // The selection is cleared before the base call, so a stale index cannot point into the
        // new list.
        selectedPosition = -1;
        super.setNewData(data);
    }

    public T getSelectedItem() {
        return getItem(selectedPosition);
    }

    public interface OnItemSelectedListener<T> {
        void onSelected(T t);
    }
}
