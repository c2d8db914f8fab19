/*
 * Lists office buildings with a single-choice checkbox per row. The selection is kept in two
 * public fields: selectedId comes from the caller, and selectedPosition is filled by convert when
 * it binds the row with that id. setNewData clears the position but keeps the id, so the match is
 * found again after new data arrives. A BuildingCheckListener is attached to each new holder only
 * when a selection listener is supplied. viewMode controls whether the status label is shown and
 * how it reads.
 */
package top.syvivo.mine.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.listener.mine.BuildingCheckListener;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.home.bean.OfficeBuilding;

public class BuildingManagerAdapter extends MyBaseQuickAdapter<OfficeBuilding> {

    /**
     * -1 means no bound row has been matched yet.
     */
    public int selectedPosition = -1;
    /**
     * Id of the building to preselect; convert checks every bound row whose id equals it.
     */
    public long selectedId ;
    public int viewMode;
    public OnBuildingSelectedListener selectionListener;

    public BuildingManagerAdapter(@Nullable List<OfficeBuilding> datas, long selectedId, int viewMode, OnBuildingSelectedListener listener) {
        super(2131427437, datas);
        this.selectedId = selectedId;
        this.viewMode = viewMode;
        this.selectionListener = listener;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper = super.onCreateDefViewHolder(parent, viewType);
        // viewMode is read only when holders are created, so changing it later affects only new
        // holders. Mode 2 hides the status label.
        helper.getView(2131231123).setVisibility(viewMode != 2 ? View.VISIBLE : View.GONE);
        // 设置可选
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox);
        // With no listener, the checkbox keeps its layout visibility and gets no change listener.
        if(selectionListener != null) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new BuildingCheckListener(this, helper));
        }
        return helper;
    }

    @Override
    public void setNewData(@Nullable List<OfficeBuilding> data) {
        // Cleared so that an index from the old list cannot point into the new one.
        selectedPosition = -1;
        super.setNewData(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OfficeBuilding item) {
        int position = helper.getAdapterPosition();
        FrescoUtils.loadImgUrl((SimpleDraweeView) helper.getView(2131231028), item.getImgUrl());

        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Status text and enabling are skipped in mode 2. Status 3 disables the checkbox, and in
        // mode 1 an item with status 2 shows an empty status.
        if(viewMode != 2) {
            String status = item.getStatusName();
            helper.setText(2131231123, (item.getStatus() == 2 && viewMode == 1) ? "" : status);
            checkBox.setEnabled(!(item.getStatus() == 3));
        }
        helper.setText(2131231106, item.getName());
        helper.setText(2131231095, item.getSite() + " " + item.getAddress());

        // The tag is false while the checked state is set from code and true afterwards, so that
        // change can be told apart from a user tap.
        checkBox.setTag(false);
        // The remembered position wins. A row matching selectedId is also checked and takes over
        // selectedPosition. Example: selectedId 42 bound at position 3 sets selectedPosition to 3.
        if(position == selectedPosition) {
            checkBox.setChecked(true);
        } else if(item.getId() == selectedId){
            checkBox.setChecked(true);
            selectedPosition = position;
        }else {
            checkBox.setChecked(false);
        }
        checkBox.setTag(true);
    }
    
    /**
     * Reads whatever position convert or other code last stored in the public field.
     */
    public OfficeBuilding getSelectedItem() {
        return getItem(selectedPosition);
    }

    public interface OnBuildingSelectedListener {

        void onSelected(OfficeBuilding item);
    }
}
