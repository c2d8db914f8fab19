/*
 * Fills the office-detail screen from an OfficeBuildingDetails object and drives the nested
 * DetailInfoBinding along with it. setDetails stores the object and raises bit 0x2, invalidateAll
 * raises 0x4 and invalidates the nested binding, and a nested change raises 0x1. executeBindings
 * snapshots the bits. If 0x2 or 0x4 is set, it derives button text, enabled state, price text and
 * a joined address and writes them to views and the nested introduction. It then always runs the
 * nested binding's pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import top.syvivo.common.view.ConstraintDrawableTextView;
import top.syvivo.findhouse.bean.OfficeBuildingDetails;

public class OfficeDetailBinding extends OfficeDetailBaseBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The array has 21 slots. The detail_info layout included inside the view at slot 1 is
        // placed in slot 10, which the constructor casts to DetailInfoBinding.
        sIncludes = new IncludedLayouts(21);
        sIncludes.setIncludes(1
            , new String[] {"detail_info"}
            , new int[] {10}
            , new int[] {R.layout.detail_info});
        // Ids pin slots 11 to 20. Slots 0 to 9 are exactly the views whose tags the constructor
        // clears, and slot 10 is the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 11);
        sViewsWithIds.put(R.id.images, 12);
        sViewsWithIds.put(R.id.const_view, 13);
        sViewsWithIds.put(R.id.first_image, 14);
        sViewsWithIds.put(R.id.second_image, 15);
        sViewsWithIds.put(R.id.right_button, 16);
        sViewsWithIds.put(R.id.company_icon, 17);
        sViewsWithIds.put(R.id.const_view2, 18);
        sViewsWithIds.put(R.id.bottom_layout, 19);
        sViewsWithIds.put(R.id.cover_image, 20);
    }
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView companyText;

    // 0x1: detailInfo changed, 0x2: details changed, 0x4: everything invalidated
    public long mDirtyFlags = -1L;

    /**
     * The count 21 covers slots 0 to 20 and matches the size given to IncludedLayouts.
     */
    public OfficeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public OfficeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observed field id 0, which onFieldChange routes to the
        // nested binding. The casts follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 1
            , (Button) bindings[9]
            , (Button) bindings[18]
            , (DetailInfoBinding) bindings[10]
            , (ImageView) bindings[12]
            , (ImageView) bindings[11]
            , (RecyclerView) bindings[17]
            , (SimpleDraweeView) bindings[20]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (ConstraintDrawableTextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[19]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ConstraintDrawableTextView) bindings[16]
            , (ConstraintDrawableTextView) bindings[6]
            );
        // Tags are cleared on each view read from slots 0 to 9, and on no pinned slot.
        this.leftButton.setTag(null);
        this.topLayout = (LinearLayout) bindings[0];
        this.topLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.companyText = (TextView) bindings[8];
        this.companyText.setTag(null);
        this.priceText.setTag(null);
        this.firstTag.setTag(null);
        this.areaText.setTag(null);
        this.orientationText.setTag(null);
        this.decorationText.setTag(null);
        this.thirdTag.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright, dropping any pending 0x1 or 0x2. 0x4 alone already selects
                // the full update in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated as well, so its own pass, run at the end of
        // executeBindings, rebinds all of it.
        detailInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are clear.
        if (detailInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field id 0 is the nested DetailInfoBinding, the single local field reserved in the
            // constructor. Any other id is unhandled.
            case 0 :
                return onChangeDetailInfo((DetailInfoBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDetailInfo(DetailInfoBinding detailInfo, int fieldId) {
        // Only fieldId 0 raises 0x1; other ids are reported as unhandled. 0x1 lies outside the 0x6
        // mask, so it causes no writes here beyond the nested pass that always runs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDetails(@Nullable OfficeBuildingDetails details) {
        // Stored before the bit is raised, so a pass that sees 0x2 reads this object. Null is
        // accepted.
        this.details = details;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        // Only schedules the work. The views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock. Bits raised after this point wait for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a single pass uses a single object even if setDetails runs
        // meanwhile.
        OfficeBuildingDetails details = this.details;
        String detailsBusinessCircleName = null;
        String detailsMetroInfo = null;
        String detailsName = null;
        String detailsLeaseArea = null;
        boolean detailsBusinessPhoneIsEmpty = false;
        String detailsLeasePrice = null;
        String detailsIntroduction = null;
        String detailsAddress = null;
        String detailsBusinessPhone = null;
        String detailsAreaName = null;
        String detailsStreet = null;
        String detailsPrice = null;
        boolean detailsPriceNull = false;
        String detailsCompany = null;
        String areaNameDash = null;
        boolean detailsBusinessPhoneIsEmpty1 = false;
        String contactButtonText = null;
        String detailsPriceText = null;

        // Bit 0x2 (details set) or 0x4 (invalidated) leads to the full read and write. 0x1 alone
        // skips straight to the nested pass.
        if ((dirtyFlags & 0x6L) != 0) {

                // With null details every string stays null. TextUtils.isEmpty treats the null
                // phone as empty, and the joins below yield "null-" and then the address
                // "null-null null".
                if (details != null) {
                    // read details.businessCircleName
                    detailsBusinessCircleName = details.getBusinessCircleName();
                    // read details.metroInfo
                    detailsMetroInfo = details.getMetroInfo();
                    // read details.name
                    detailsName = details.getName();
                    // read details.leasePrice
                    detailsLeasePrice = details.getLeasePrice();
                    // read details.leaseArea
                    detailsLeaseArea = details.getLeaseArea();
                    // read details.introduction
                    detailsIntroduction = details.getIntroduction();
                    // read details.company
                    detailsCompany = details.getCompany();
                    // read details.businessPhone
                    detailsBusinessPhone = details.getBusinessPhone();
                    // read details.street
                    detailsStreet = details.getStreet();
                    // read details.price
                    detailsPrice = details.getPrice();
                    // read details.areaName
                    detailsAreaName = details.getAreaName();
                }

                // read TextUtils.isEmpty(details.businessPhone)
                detailsBusinessPhoneIsEmpty = TextUtils.isEmpty(detailsBusinessPhone);
                // read details.price == null
                detailsPriceNull = (detailsPrice) == (null);
                // read (details.areaName) + ('-')
                areaNameDash = (detailsAreaName) + ("-");
            // Bits 0x40 and 0x20 mark, on the local copy only, which phone branch was taken. 0x10
            // and 0x8 below do the same for the price.
            if((dirtyFlags & 0x6L) != 0) {
                if(detailsBusinessPhoneIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(detailsPriceNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read !TextUtils.isEmpty(details.businessPhone)
                detailsBusinessPhoneIsEmpty1 = !detailsBusinessPhoneIsEmpty;
                // Picks one of two fixed labels by whether the business phone is empty. A phone of
                // null or "" picks the first label, and the negated flag above then disables the
                // button. Address example: areaName "A", businessCircleName "B", street "C" give
                // "A-B C".
                contactButtonText = detailsBusinessPhoneIsEmpty ? "\u6682\u65e0\u8054\u7cfb\u65b9\u5f0f" : "\u7acb\u5373\u54a8\u8be2";
                // read (((areaName + '-') + businessCircleName) + " ") + street
                detailsAddress = ((((areaNameDash) + (detailsBusinessCircleName)) + (" ")) + (detailsStreet));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // Only null is tested. A null price shows "- -", while an empty price string is
                // shown as is.
                detailsPriceText = detailsPriceNull ? "- -" : detailsPrice;
        }

        // Pairing follows these calls, not the view names. leaseArea goes to priceText, metroInfo
        // to firstTag, name to areaText, leasePrice to orientationText, the price text to
        // decorationText and the address to thirdTag.
        if ((dirtyFlags & 0x6L) != 0) {
            // Enabled only when the business phone is non-empty.
            this.leftButton.setEnabled(detailsBusinessPhoneIsEmpty1);
            TextViewBindingAdapter.setText(this.leftButton, contactButtonText);
            // The nested binding receives the introduction through its setter before its own pass
            // is run below.
            this.detailInfo.setIntroduction(detailsIntroduction);
            TextViewBindingAdapter.setText(this.companyText, detailsCompany);
            TextViewBindingAdapter.setText(this.priceText, detailsLeaseArea);
            TextViewBindingAdapter.setText(this.firstTag, detailsMetroInfo);
            TextViewBindingAdapter.setText(this.areaText, detailsName);
            TextViewBindingAdapter.setText(this.orientationText, detailsLeasePrice);
            TextViewBindingAdapter.setText(this.decorationText, detailsPriceText);
            TextViewBindingAdapter.setText(this.thirdTag, detailsAddress);
        }
        // Runs outside the mask check, so the nested binding executes its pending work on every
        // pass, including passes raised only by 0x1.
        ViewDataBinding.executeBindingsOn(detailInfo);
    }
}
