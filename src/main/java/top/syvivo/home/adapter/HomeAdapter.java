/*
 * Binds each OfficeBuilding to a home-page card: a cover image loaded through FrescoUtils, the
 * name, the site from getSite, the metro info and a price line.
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

public class HomeAdapter extends MyBaseQuickAdapter<OfficeBuilding> {
    public HomeAdapter(@Nullable List<OfficeBuilding> data) {
        super(R.layout.item_home_building_info, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OfficeBuilding item) {

        SimpleDraweeView coverImg = helper.getView(R.id.cover_img);
        FrescoUtils.loadImgUrl(coverImg, item.getImgUrl());

        helper.setText(R.id.building_name, item.getName());
        helper.setText(R.id.site, item.getSite());
        helper.setText(R.id.traffic, item.getMetroInfo());
        // getPrice already falls back to leaseMinPrice, so the placeholder appears only when both
        // are empty. Otherwise a price of 120 is shown as "¥120元/㎡/月".
        helper.setText(R.id.price, TextUtils.isEmpty(item.getPrice()) ? "暂无数据" : "¥" + item.getPrice() + "元/㎡/月");

    }
}
