/*
 * Fills a house type card with a cover image loaded through Fresco, an optional name, and the
 * area, unit count and monthly unit price with their unit suffixes added.
 */
package top.syvivo.findhouse.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.findhouse.R;
import top.syvivo.findhouse.bean.HouseType;

public class HouseTypeAdapter extends MyBaseQuickAdapter<HouseType> {

    /**
     * The caller picks the layout, so different card layouts can share this binding.
     */
    public HouseTypeAdapter(int layoutResId, @Nullable List<HouseType> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HouseType item) {
        FrescoUtils.loadImgUrl((SimpleDraweeView) helper.getView(R.id.iv_icon), item.getCoverImg());
        // Set only when the chosen layout has a name view; the other views are expected in every
        // layout.
        if (helper.getView(R.id.tv_name) != null) {
            helper.setText(R.id.tv_name, item.getName());
        }
        helper.setText(R.id.tv_area, item.getArea() + "㎡");
        helper.setText(R.id.tv_resourceCount, item.getResourceCount() + "套");
        helper.setText(R.id.tv_price, "¥" + item.getPrice() + " 元/㎡/月");
    }
}
