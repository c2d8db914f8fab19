/*
 * Shows managed house types in side-swipe rows whose slide distance and action groups depend on
 * the item's check state. createBaseViewHolder attaches a HouseTypeTouchListener to each
 * scroll-view root, built from this adapter and the new holder. Each bind runs the superclass
 * convert first, then sets the slide width and visibility of the action groups, then fills the
 * image and texts.
 */
package top.syvivo.mine.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import app.listener.mine.HouseTypeTouchListener;

import java.util.List;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.SideslipAdapter;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.view.MyHorizontalScrollView;
import top.syvivo.findhouse.bean.HouseType;

public class HouseTypeManagerAdapter extends SideslipAdapter<HouseType> {

    public HouseTypeManagerAdapter(@Nullable List<HouseType> datas) {
        super(2131427443, datas);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HouseType item) {
        super.convert(helper, item);
        // The cast is unguarded, so every row root bound here must be a MyHorizontalScrollView.
        MyHorizontalScrollView msv = (MyHorizontalScrollView) helper.itemView;
        // Check state 3 hides both action groups and uses its own slide width, and state 2 shows
        // them. Any other state gets the row as the layout has it: no slide, both groups hidden.
        switch (item.getCheckState()) {
            case 3:
                msv.setMaxScrollX(MyApplication.getDimenPixelSize(2131099899));
                ((ViewGroup) helper.getView(2131231122).getParent()).setVisibility(View.GONE);
                ((ViewGroup)helper.getView(2131231096).getParent()).setVisibility(View.GONE);
                break;
            case 2:
                msv.setMaxScrollX(MyApplication.getDimenPixelSize(2131099812));
                // The toggle reads "下架" (take down) when the item state is 1 and "上架" (put up) for
                // any other state.
                helper.setText(2131231122, item.getState() == 1 ? "下架" : "上架");
                ((ViewGroup) helper.getView(2131231122).getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) helper.getView(2131231096).getParent()).setVisibility(View.VISIBLE);
                break;
            default:
                msv.setMaxScrollX(0);
                ((ViewGroup) helper.getView(2131231122).getParent()).setVisibility(View.GONE);
                ((ViewGroup) helper.getView(2131231096).getParent()).setVisibility(View.GONE);
                break;
        }
        FrescoUtils.loadImgUrl((SimpleDraweeView) helper.getView(2131231028), item.getCoverImg());
        // The name view may be missing from the layout; its text is set only when getView finds
        // it.
        if(helper.getView(2131231106) != null) helper.setText(2131231106, item.getName());
        helper.setText(2131231085, item.getArea() + "㎡");
        // Example: a count of 5 shows "5套房间" (five rooms).
        helper.setText(2131231091, item.getResourceCount() + "套房间");
        helper.setText(2131231111, "¥" + item.getPrice() + " 元/㎡/月");
        helper.setText(2131231093, item.getDecorationType());
        helper.setText(2131231123, item.getStateName());
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        // The holder is created first so the touch listener receives that same instance. Roots of
        // other types get no listener.
        BaseViewHolder baseViewHolder = super.createBaseViewHolder(view);
        if(view instanceof MyHorizontalScrollView) {
            ((MyHorizontalScrollView)view).setOnTouchListener(new HouseTypeTouchListener(this, baseViewHolder));
        }
        return baseViewHolder;
    }
}
