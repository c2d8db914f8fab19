/*
 * Binds a house-type detail screen. setHouseTypeDetails() stores the model and marks it dirty, and
 * executeBindings() copies its name, area, prices, counts, introduction and contact fields into
 * text views and the action button. Dirty state lives in mDirtyFlags under synchronized(this).
 * Changes reported by the two included child bindings only set their own bits, while the model bit
 * or the full-rebind bit refreshes the views. invalidateAll() and hasPendingBindings() also reach
 * into headerLayout and tagsLayout, so both must exist before either is called.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import top.syvivo.findhouse.R;
import top.syvivo.findhouse.bean.HouseTypeDetails;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits: 0x1 detailInfo changed, 0x2 officeInfo changed, 0x4 houseTypeDetails set, 0x8 full
 * rebind. executeBindings() rebinds views only on 0x4 or 0x8.
 */
public class HouseTypeDetailBinding extends HouseTypeBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final LinearLayout llOffice;
    @NonNull
    public final TextView stationsCountView;
    @NonNull
    public final TextView decorateTypeView;
    @NonNull
    public final TextView splitNameView;
    @NonNull
    public final TextView userNameView;
    /**
     * Outside the constructor this is only touched under synchronized(this). executeBindings()
     * swaps it to 0 in one step, so a bit set while a pass runs is kept for the next pass.
     */
    public long mDirtyFlags;

    public HouseTypeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16-slot array matches IncludedLayouts(16); slots 0–10 are the tagged views that go
        // to the fields here and to the base.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public HouseTypeDetailBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Local field 0 is detailInfo and 1 is officeInfo, matching the cases in onFieldChange(). Indices must
        // agree with the static block: 11 and 12 are the included layouts, and 13–15 are the
        // id-mapped views.
        super(bindingComponent, root, 2,
                (Button) bindings[10],
                (DetailInfoBinding) bindings[11],
                (ImageView) bindings[14],
                (ImageView) bindings[13],
                (ProfileHeaderBinding) bindings[12],
                (SimpleDraweeView) bindings[15],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[6]);
        // All bits stay set until invalidateAll() below overwrites them with 0x8.
        this.mDirtyFlags = -1L;
        // Each tagged view has its tag cleared once it is mapped, starting with the inherited
        // button from slot 10.
        this.actionButton.setTag(null);
        this.llPhone = ((LinearLayout) bindings[0]);
        this.llPhone.setTag(null);
        this.llOffice = ((LinearLayout) bindings[1]);
        this.llOffice.setTag(null);
        this.stationsCountView = ((TextView) bindings[4]);
        this.stationsCountView.setTag(null);
        this.decorateTypeView = ((TextView) bindings[7]);
        this.decorateTypeView.setTag(null);
        this.splitNameView = ((TextView) bindings[8]);
        this.splitNameView.setTag(null);
        this.userNameView = ((TextView) bindings[9]);
        this.userNameView.setTag(null);
        this.titleText.setTag(null);
        this.areaText.setTag(null);
        this.priceText.setTag(null);
        this.layoutText.setTag(null);
        setRootTag(root);
        // Runs last because it calls invalidateAll() on headerLayout and tagsLayout, which must already be
        // assigned.
        invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(16);
        // Both included layouts are children of the view in slot 1, llOffice. The names, slots and
        // layout ids are matched by position.
        sIncludes.setIncludes(1,
                new String[]{"detail_info", "item_lv_office_building"},
                new int[]{11, 12},
                new int[]{R.layout.detail_info, R.layout.item_lv_office_building});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.secondIcon, 13);
        sViewsWithIds.put(R.id.firstIcon, 14);
        sViewsWithIds.put(R.id.pictureView, 15);
    }

    @Override
    public void setHouseTypeDetails(@Nullable HouseTypeDetails houseTypeDetails) {
        // The field is written before the 0x4 bit is set, so a pass that sees the bit reads the
        // new model. Null is accepted, and executeBindings() then binds null values.
        this.houseTypeDetails = houseTypeDetails;
        synchronized(this) {
            // Picked up by the 0xc mask in executeBindings().
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        // Bits accumulate until the next executeBindings(), so several setter calls before it runs
        // are handled in a single pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result records the change and lets ViewDataBinding schedule a rebind; an unknown
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailInfo((DetailInfoBinding) object, fieldId);
            case 1 :
                return onChangeOfficeInfo((ProfileHeaderBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeDetailInfo(DetailInfoBinding detailInfo, int fieldId) {
        // Only fieldId 0, the whole-object change of the child binding, sets a bit; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeOfficeInfo(ProfileHeaderBinding officeInfo, int fieldId) {
        // Same rule as onChangeDetailInfo, recorded as bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so the rest of the method
            // works on a private copy.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean officeInfoPhoneHaveData = false;
        String officeInfoPhoneString = null;
        String officeInfoName = null;
        String stationsCount = null;

        String officeInfoIntroduction = null;

        String costString = null;

        String houseTypeName = null;
        String detailInfoLeaseArea = null;
        HouseTypeDetails houseTypeDetails = this.houseTypeDetails;
        String null_string_detailInfoLeaseAreaString = null;
        String detailInfoDecorateTypeName = null;
        String detailInfoTotalPriceString = null;

        String detailInfoIsSplitName = null;
        boolean officeInfoPhoneHaveData_String = false;
        HouseTypeDetails.UserView officeInfo = null;

        // 0xc is 0x4 | 0x8. For example, a child change alone leaves 0x1, and 0x1 & 0xc = 0, so no
        // view here is touched, though the children still run at the end.
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null model every value stays null, including officeInfo, so the phone counts
            // as empty below.
            if (houseTypeDetails != null) {
                officeInfo = houseTypeDetails.getUserView();
                houseTypeName = houseTypeDetails.getName();
                detailInfoLeaseArea = houseTypeDetails.getLeaseArea();
                officeInfoIntroduction = houseTypeDetails.getIntroduction();
                costString = houseTypeDetails.getPriceString();

                stationsCount = houseTypeDetails.getStationsCount();
                detailInfoDecorateTypeName = houseTypeDetails.getDecorateTypeName();
                detailInfoTotalPriceString = houseTypeDetails.getTotalPriceString();
                detailInfoIsSplitName = houseTypeDetails.getIsSplitName();
            }

            if (officeInfo != null) {
                officeInfoPhoneString = officeInfo.phone;
                officeInfoName = officeInfo.name;
            }

            // String.valueOf on a null String gives the text "null", and titleText then shows that
            // text.
            null_string_detailInfoLeaseAreaString = String.valueOf(detailInfoLeaseArea);
            // True when the phone is null or empty. In that case the button is disabled and the
            // first label is chosen.
            officeInfoPhoneHaveData = TextUtils.isEmpty(officeInfoPhoneString);

            if ((dirtyFlags & 0xcL) != 0) {
                if (officeInfoPhoneHaveData) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // From here this variable holds the introduction, which goes to
            // headerLayout.setIntroduction.
            officeInfoPhoneString = officeInfoIntroduction;
            // The enabled flag is the inverse: a phone of "" or null gives false, and any other
            // text gives true.
            officeInfoPhoneHaveData_String = !officeInfoPhoneHaveData;
        }

        String officeInfoPhoneHaveData_String_String = null;
        if ((dirtyFlags & 0xcL) != 0) {
            // The label follows the same test: an empty phone shows the first fixed text, and a
            // non-empty one shows the second.
            if (officeInfoPhoneHaveData) {
                officeInfoPhoneHaveData_String_String = "暂无联系方式";
            } else {
                officeInfoPhoneHaveData_String_String = "立即咨询";
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // All view writes share the 0xc test with the value reads, so no view is set from
            // values that were not read in this pass.
            this.actionButton.setEnabled(officeInfoPhoneHaveData_String);
            TextViewBindingAdapter.setText(this.actionButton, officeInfoPhoneHaveData_String_String);
            this.headerLayout.setIntroduction(officeInfoPhoneString);
            TextViewBindingAdapter.setText(this.stationsCountView, stationsCount);
            TextViewBindingAdapter.setText(this.decorateTypeView, detailInfoDecorateTypeName);
            TextViewBindingAdapter.setText(this.splitNameView, detailInfoIsSplitName);
            TextViewBindingAdapter.setText(this.userNameView, officeInfoName);
            TextViewBindingAdapter.setText(this.titleText, null_string_detailInfoLeaseAreaString);
            TextViewBindingAdapter.setText(this.areaText, houseTypeName);
            TextViewBindingAdapter.setText(this.priceText, costString);
            TextViewBindingAdapter.setText(this.layoutText, detailInfoTotalPriceString);
        }
        // Runs on every pass whatever bits were set here, so pending work in headerLayout and
        // tagsLayout is applied together with this binding.
        ViewDataBinding.executeBindingsOn(this.headerLayout);
        ViewDataBinding.executeBindingsOn(this.tagsLayout);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending if this binding has any bit set or if either included binding reports
        // pending work.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (tagsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated as well, so one full rebind also redoes theirs.
        headerLayout.invalidateAll();
        tagsLayout.invalidateAll();
        super.requestRebind();
    }
}
