/*
 * Shows favorited house types in side-swipe rows of three kinds. An item with id -1 is a
 * placeholder with its own layout and no data. Invalid items use the normal layout with a reworked
 * first child and no side background. All other items are normal rows. getItemViewType picks the
 * kind, onCreateViewHolder inflates and adjusts the row once, and convert fills it; placeholders
 * return before the superclass convert runs.
 */
package top.syvivo.mine.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.SideslipAdapter;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.view.MyHorizontalScrollView;
import top.syvivo.findhouse.bean.HouseType;

/**
 * 房型收藏列表适配器
 */
public class HouseTypeCollectionAdapter extends SideslipAdapter<HouseType> {

    /**
     * Pixel inset read once. Invalid rows get half of it as bottom padding; normal rows get it as
     * top and bottom padding of their first child.
     */
    public int itemPadding;

    public HouseTypeCollectionAdapter(@Nullable List<HouseType> datas) {
        super(2131427442, datas);
        itemPadding = MyApplication.getContext().getResources().getDimensionPixelSize(2131100015);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HouseType item) {
        // Placeholders get no data. Only the one at position 0 has its padding cleared; others
        // keep the layout's padding.
        if(item.getId() == -1) {
            if(helper.getAdapterPosition()== 0)
                helper.itemView.setPadding(0,0,0,0);
            return;
        }
        super.convert(helper, item);
        FrescoUtils.loadImgUrl((SimpleDraweeView) helper.getView(2131231028), item.getCoverImg());
        // The name view may be absent from the layout; getView then returns null and the text is
        // skipped.
        if(helper.getView(2131231106) != null) helper.setText(2131231106, item.getName());
        // Example: area 120, count 5 and price 3.5 show "120㎡", "5套" (five units) and "¥3.5
        // 元/㎡/月".
        helper.setText(2131231085, item.getArea() + "㎡");
        helper.setText(2131231091, item.getResourceCount() + "套");
        helper.setText(2131231111, "¥" + item.getPrice() + " 元/㎡/月");

        // The marker is visible only for invalid items, all of which arrive through the 0x888 row
        // type.
        helper.getView(2131231099).setVisibility(item.isInvalid() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        HouseType item = getItem(position);
        if(item != null) {
            // An id of -1 is checked before invalidity, so a placeholder is never an invalid row.
            // A null item falls back to the superclass type.
            if (item.getId() == -1) return 0x666;
            else if (item.isInvalid()) return 0x888;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // The placeholder layout is inflated directly and gets none of the side-swipe setup.
        if (viewType == 0x666) {
            holder = createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427414, parent, false));
        } else if (viewType == 0x888) {
            // Inflated directly instead of through the superclass. The cast requires this layout's
            // root to be a MyHorizontalScrollView. Example: an inset of 20px gives 10px bottom
            // padding.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(2131427442, parent, false);
            MyHorizontalScrollView msv = (MyHorizontalScrollView) itemView;
            msv.setMaxScrollX(itemView.getContext().getResources().getDimensionPixelSize(2131099919));
            msv.setPadding(0, 0, 0, itemPadding / 2);

            LinearLayout ll = (LinearLayout) msv.getChildAt(0);
            View view = ll.getChildAt(0);
            view.getLayoutParams().width = itemView.getContext().getResources().getDimensionPixelSize(2131099876);
            view.setPadding(0, 0, 0, 0);
            itemView.findViewById(2131230814).setBackground(null);
            holder = createBaseViewHolder(itemView);
        } else {
            // Normal rows come from the superclass and are adjusted only when their root is a
            // MyHorizontalScrollView. They differ from invalid rows by getting a background and
            // vertical padding on the first child.
            holder = super.onCreateViewHolder(parent, viewType);
            if(holder.itemView instanceof MyHorizontalScrollView) {
                View itemView = holder.itemView;
                MyHorizontalScrollView msv = (MyHorizontalScrollView) itemView;
                msv.setMaxScrollX(itemView.getContext().getResources().getDimensionPixelSize(2131099919));
                msv.setBackgroundResource(2131165278);
                LinearLayout ll = (LinearLayout) msv.getChildAt(0);
                View view1 = ll.getChildAt(0);
                view1.setPadding(0, itemPadding, 0, itemPadding);
                view1.getLayoutParams().width = itemView.getContext().getResources().getDimensionPixelSize(2131099876);
                itemView.findViewById(2131230814).setBackground(null);
            }
        }
        return  holder;
    }
}
