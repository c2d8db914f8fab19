/*
 * Base for letter-sorted lists whose rows each carry a header TextView, shown only on the first
 * row of its letter group; subclasses supply the layout and that view's id.
 */
package top.syvivo.common.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import app.list.sort.SortableItem;

import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.common.view.sideBar.SideBar;

public abstract class RecyclerViewWithSideBarAdapter<T extends SortableItem> extends MyBaseQuickAdapter<T> {

    protected RecyclerViewWithSideBarAdapter() {
        super(0, null);
    }

    /**
     * 获取显示字母的TextView的id
     * */
    public abstract int getTextViewId();


    /**
     * Maps a position to its letter and a letter to the position of its first row; it must be
     * assigned before binding starts, because convert dereferences it.
     */
    public SideBar.LetterIndexAdapter<T> sideBarIndexer;

    @Override
    public void convert(@NonNull BaseViewHolder helper, T item) {

        int pos = helper.getAdapterPosition();
        String letter = sideBarIndexer.getLetter(pos);

        TextView tv = helper.getView(getTextViewId());
        // Example: if letter B starts at position 4, row 4 shows the B header and row 5 hides it.
        if (pos == sideBarIndexer.getIndex(letter)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getSortLetter());
        } else {
            // 复用的ViewHolder可能仍显示着字母
            tv.setVisibility(View.GONE);
        }
    }

}
