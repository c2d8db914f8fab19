/*
 * Adapter base that fixes BaseQuickAdapter's view holder type to BaseViewHolder, so subclasses
 * give only the item type, plus an interface for objects that can hand out an Activity.
 */
package top.syvivo.common.base;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class MyBaseQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public MyBaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 提供Activity实例
     * */
    public interface ActivityProvider {

        Activity getActivity();

    }

}
