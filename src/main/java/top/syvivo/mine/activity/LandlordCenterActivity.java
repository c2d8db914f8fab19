/*
 * Landlord hub with two entries: the left panel opens building management directly. The right
 * panel first requests page 1 of the landlord's buildings with type 2 and opens house type
 * management only if at least one is returned; otherwise it shows a dialog whose button leads to
 * building management.
 */
package top.syvivo.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.R;
import app.api.mine.MineApi;
import app.core.network.HttpUploads;
import app.databinding.ThumbnailCardBinding;

import java.util.List;

import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.util.OtherTools;
import top.syvivo.common.util.statusbar.StatusBarUtil;
import top.syvivo.home.bean.OfficeBuilding;

public class LandlordCenterActivity extends MyBaseActivity<ThumbnailCardBinding> {

    public AlertDialog confirmDialog;

    @Override
    public void initData() {
        showLoadingWithListener("楼长中心");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place during the base class
        // setup.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,false);
    }

    @Override
    public void initListener() {
        binding.leftPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LandlordCenterActivity.this, BuildingManagerActivity.class));
            }
        });
        binding.rightPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blocking loading view covers the request; it is hidden as soon as the reply
                // arrives.
                showDefaultLoading(false);
                MineApi.getLandlordBuildings(2, null, 1, new HttpUploads.GetDataListCallBack<OfficeBuilding>() {
                    @Override
                    public void onGetDataListData(List<OfficeBuilding> list) {
                        hideLoading();
                        // A null list (failed request) and an empty list are both treated as
                        // having no building.
                        if (list == null || list.isEmpty()) {
                            // The dialog is created on first need and reused on later clicks.
                            if (confirmDialog == null) {
                                confirmDialog = OtherTools.makeSimpleDialog(LandlordCenterActivity.this,
                                        "您还未入驻楼盘\n请先入驻楼盘再添加房型~",
                                        "楼盘管理", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(LandlordCenterActivity.this, BuildingManagerActivity.class));
                                            }
                                        });
                            }
                            confirmDialog.show();
                        } else {
                            startActivity(new Intent(LandlordCenterActivity.this, HouseTypeManagerActivity.class));
                        }
                    }
                });

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_landlord_center;
    }
}
