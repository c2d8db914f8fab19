/*
 * Binds office-building items into side-swipe rows, each showing a cover image, the name, the site
 * with optional metro info, and the minimum lease price. When a holder is created with a
 * MyHorizontalScrollView root, the row gets a background, a maximum horizontal scroll distance and
 * padding. The second child of the inner LinearLayout also gets a fixed width. Each bind runs the
 * superclass convert first and then fills the texts.
 */
package top.syvivo.mine.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.SideslipAdapter;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.view.MyHorizontalScrollView;
import top.syvivo.home.bean.OfficeBuilding;

public class BuildingCollectionAdapter extends SideslipAdapter<OfficeBuilding> {

    /**
     * Inset in pixels, read once from a dimension resource. It becomes the content's left padding
     * and the second child's right padding.
     */
    public int itemPadding;

    public BuildingCollectionAdapter(@Nullable List<OfficeBuilding> datas) {
        super(2131427436, datas);
        // The application context is used because the constructor has no view to take resources
        // from.
        itemPadding = MyApplication.getContext().getResources().getDimensionPixelSize(2131100015);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OfficeBuilding item) {
        super.convert(helper, item);
        FrescoUtils.loadImgUrl((SimpleDraweeView) helper.getView(2131231028), item.getImgUrl());
        helper.setText(2131231106, item.getName());
        helper.setText(2131231095, new StringBuilder().append(item.getSite())
                .append(TextUtils.isEmpty(item.getMetroInfo()) ? "" :
                        "  |  " + item.getMetroInfo()).toString());
        // A null or empty price shows "暂无数据" ("no data yet"). Otherwise "25" becomes "¥25元/㎡/月".
        helper.setText(2131231111, TextUtils.isEmpty(item.getLeaseMinPrice()) ? "暂无数据" : "¥" + item.getLeaseMinPrice() + "元/㎡/月");
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        // The setup runs once per created holder, not on every bind. Roots of any other type go to
        // the superclass unchanged.
        if(view instanceof MyHorizontalScrollView) {
            MyHorizontalScrollView msv = (MyHorizontalScrollView) view;
            msv.setBackgroundResource(2131165278);
            msv.setMaxScrollX(view.getContext().getResources().getDimensionPixelSize(2131099919));

            LinearLayout ll = (LinearLayout) msv.getChildAt(0);
            ll.setPadding(itemPadding, 0, 0, 0);
            // Requires the inner LinearLayout to have at least two children; getChildAt(1) returns
            // null otherwise.
            View view1 = ll.getChildAt(1);
            view1.getLayoutParams().width = view.getContext().getResources().getDimensionPixelSize(2131099842);
            view1.setPadding(0, 0, itemPadding, 0);
        }
        return super.createBaseViewHolder(view);
    }
}
