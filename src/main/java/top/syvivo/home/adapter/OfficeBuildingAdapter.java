/*
 * Binds each OfficeBuilding to a search-result row, like HomeAdapter but with site and metro info
 * joined into one text view.
 */
package top.syvivo.home.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.home.R;
import top.syvivo.home.bean.OfficeBuilding;

public class OfficeBuildingAdapter extends MyBaseQuickAdapter<OfficeBuilding> {
    public OfficeBuildingAdapter(@Nullable List<OfficeBuilding> data) {
        super(R.layout.item_office_building, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OfficeBuilding item) {

        SimpleDraweeView coverImg = helper.getView(R.id.cover_img);
        FrescoUtils.loadImgUrl(coverImg, item.getImgUrl());

        helper.setText(R.id.building_name, item.getName());
        helper.setText(R.id.site_info, item.getSite() + (TextUtils.isEmpty(item.getMetroInfo()) ? "" : "  |  " + item.getMetroInfo()));
        // Same price rule as HomeAdapter: when both price and leaseMinPrice are empty, the
        // placeholder is shown.
        helper.setText(R.id.price, TextUtils.isEmpty(item.getPrice()) ? "暂无数据" : "¥" + item.getPrice() + "元/㎡/月");

    }
}
