/*
 * Binds an office detail form to a map of values. setValues stores the map and sets flag 0x1, and
 * executeBindings copies the map entries into eight checkboxes, seven edit texts and a drawable
 * text view. HouseNumberUpdater, OfficeStyleUpdater and UseRateUpdater write edits back into the
 * same map through the static put helpers. Flag 0x2 stands for the one-time work of attaching the
 * seven edit text listeners and marking the label TextViews. Only invalidateAll sets that flag,
 * and the constructor calls it, so the work repeats only on a full invalidation.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import top.syvivo.common.util.DataBindingUtils;

/**
 * Takes from LeaseFormBinding the checkbox, edit text, drawableTextView and mValues fields used
 * below, since none of them is declared in this class.
 */
public class OfficeDetailBindingImpl extends LeaseFormBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 34 and 35 come from view ids. The other 34 slots have no entry here, and 36
        // is passed to mapBindings as the total.
        sViewsWithIds.put(2131230884, 34);
        sViewsWithIds.put(2131230780, 35);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView areaText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView floorNameText;
    @NonNull
    public final TextView decorateTypeText;
    @NonNull
    public final TextView windowDirectionText;
    @NonNull
    public final TextView paymentText;
    @NonNull
    public final TextView rentFreeText;
    @NonNull
    public final TextView isSplitText;
    @NonNull
    public final TextView tenancyText;
    @NonNull
    public final TextView watchTimeText;
    @NonNull
    public final TextView styleText;
    @NonNull
    public final TextView introductionText;
    @NonNull
    public final TextView useRateText;
    @NonNull
    public final TextView officeNameText;
    @NonNull
    public final TextView houseNumberText;
    // listeners
    public InverseBindingListener decorateTypeListener;
    public InverseBindingListener floorListener;
    public InverseBindingListener windowListener;
    public InverseBindingListener paymentListener;
    public InverseBindingListener houseNumberUpdater;
    public InverseBindingListener officeStyleUpdater;
    public InverseBindingListener useRateUpdater;

    /**
     * Maps views from the root into 36 slots and passes the array to the second constructor.
     */
    public OfficeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    public OfficeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views reach the base class by argument position. Slot 35 is the Button, slots 12 to 30
        // hold the eight checkboxes, seven edit texts follow from mixed slots, slot 34 is the
        // GridLayout and slot 2 the drawable text view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[35]
            , (top.syvivo.common.view.ConstraintDrawableCheckBox) bindings[12]
            , (top.syvivo.common.view.ConstraintDrawableCheckBox) bindings[22]
            , (top.syvivo.common.view.ConstraintDrawableCheckBox) bindings[20]
            , (top.syvivo.common.view.ConstraintDrawableCheckBox) bindings[26]
            , (top.syvivo.common.view.ConstraintDrawableCheckBox) bindings[24]
            , (top.syvivo.common.view.ConstraintDrawableCheckBox) bindings[16]
            , (top.syvivo.common.view.ConstraintDrawableCheckBox) bindings[28]
            , (top.syvivo.common.view.ConstraintDrawableCheckBox) bindings[30]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[18]
            , (android.widget.GridLayout) bindings[34]
            , (top.syvivo.common.view.ConstraintDrawableTextView) bindings[2]
            );
        // Each listener gets this binding so its onChange can read one edit text and write into
        // mValues. executeBindings attaches them in this order, decorateTypeListener to
        // firstEditText through useRateUpdater to seventhEditText.
        this.decorateTypeListener = new LeaseAreaWatcher(this);
        this.floorListener = new ResourceCountWatcher(this);
        this.windowListener = new IntroductionWatcher(this);
        this.paymentListener = new LeasePriceWatcher(this);
        this.houseNumberUpdater = new HouseNumberUpdater(this);
        this.officeStyleUpdater = new OfficeStyleUpdater(this);
        this.useRateUpdater = new UseRateUpdater(this);
        // The checkboxes and drawableTextView get string tags naming a field, while the edit texts
        // and labels have their tags cleared; nothing in this class reads these tags back.
        this.firstCheckBox.setTag("decorateType");
        this.secondCheckBox.setTag("floor");
        this.thirdCheckBox.setTag("windowDirection");
        this.fourthCheckBox.setTag("payment");
        this.fifthCheckBox.setTag("rentFree");
        this.sixthCheckBox.setTag("isSplit");
        this.seventhCheckBox.setTag("tenancy");
        this.eighthCheckBox.setTag("watchTime");
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        this.thirdEditText.setTag(null);
        this.fourthEditText.setTag(null);
        this.fifthEditText.setTag(null);
        this.sixthEditText.setTag(null);
        this.seventhEditText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.priceText = (TextView) bindings[11];
        this.priceText.setTag(null);
        this.areaText = (TextView) bindings[13];
        this.areaText.setTag(null);
        this.countText = (TextView) bindings[15];
        this.countText.setTag(null);
        this.floorNameText = (TextView) bindings[17];
        this.floorNameText.setTag(null);
        this.decorateTypeText = (TextView) bindings[19];
        this.decorateTypeText.setTag(null);
        this.windowDirectionText = (TextView) bindings[21];
        this.windowDirectionText.setTag(null);
        this.paymentText = (TextView) bindings[23];
        this.paymentText.setTag(null);
        this.rentFreeText = (TextView) bindings[25];
        this.rentFreeText.setTag(null);
        this.isSplitText = (TextView) bindings[27];
        this.isSplitText.setTag(null);
        this.tenancyText = (TextView) bindings[29];
        this.tenancyText.setTag(null);
        this.watchTimeText = (TextView) bindings[3];
        this.watchTimeText.setTag(null);
        this.styleText = (TextView) bindings[32];
        this.styleText.setTag(null);
        this.introductionText = (TextView) bindings[33];
        this.introductionText.setTag(null);
        this.useRateText = (TextView) bindings[5];
        this.useRateText.setTag(null);
        this.officeNameText = (TextView) bindings[7];
        this.officeNameText.setTag(null);
        this.houseNumberText = (TextView) bindings[9];
        this.houseNumberText.setTag(null);
        this.drawableTextView.setTag("officeBuildingId");
        setRootTag(root);
        // Runs after every field is assigned, since the first executeBindings touches all of them.
        // It replaces the all-ones initial dirtyFlags with 0x2.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x2, yet both the 0x3 and the 0x2 masks in executeBindings match
                // it. A full invalidation therefore redraws the values and also reattaches the
                // listeners. Dropping a pending 0x1 here loses nothing, because 0x2 covers the
                // same work.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while either flag waits for executeBindings, for example from construction until the
     * first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every field because the map is a plain Map that is not observed. The
     * updaters change its entries but never dirtyFlags, so an edit does not trigger a rebind; call
     * setValues again to redraw.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setValues(@Nullable Map<String, Object> Values) {
        // Keeps the caller's map itself, so the updaters later write into this same instance and a
        // holder of that map sees the user's edits.
        this.mValues = Values;
        synchronized(this) {
            // Adds flag 0x1 without clearing 0x2. If a full invalidation is still pending, 0x2 |
            // 0x1 gives 0x3, so neither pass is lost.
            dirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks on this binding, then schedules a rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Copies and clears the flags under the lock, so a setValues call made during the pass
        // sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // Reads mValues once so the whole pass uses one map even if setValues replaces it
        // meanwhile.
        Map<String, Object> valuesLocal = mValues;
        // Every local starts as null, which is what each view receives when the map is null or
        // lacks the key.
        java.lang.Object valuesUseRate = null;
        java.lang.Object valuesOfficeBuildingName = null;
        java.lang.Object valuesRentFreeName = null;
        java.lang.Object valuesResourceCount = null;
        java.lang.String valuesResourceCountValuesNumberObject = null;
        java.lang.Object valuesPaymentName = null;
        java.lang.Object valuesDecorateTypeName = null;
        java.lang.Object valuesIntroduction = null;
        java.lang.Object valuesFloorName = null;
        java.lang.Object valuesHourseNumber = null;
        java.lang.Object valuesIsSplitName = null;
        java.lang.Object valuesLeaseArea = null;
        java.lang.String valuesHourseNumberValuesNumberObject = null;
        java.lang.Object valuesWindowDirectionName = null;
        java.lang.String valuesLeaseAreaValuesNumberObject = null;
        java.lang.Object valuesTenancyName = null;
        java.lang.Object valuesWatchTimeName = null;
        java.lang.String valuesUseRateValuesNumberObject = null;
        java.lang.Object valuesOfficeStyle = null;
        java.lang.Object leasePriceValues = null;
        java.lang.String valuesLeasePriceValuesNumberObject = null;

        // Mask 0x3 matches both setValues (0x1) and invalidateAll (0x2), so the map is read after
        // either call.
        if ((dirtyFlagsLocal & 0x3L) != 0) {



                // Lookups are by string key, so a missing key gives the same null as a null map.
                // The key hourseNumber is spelled exactly as HouseNumberUpdater writes it.
                if (valuesLocal != null) {
                    // read Values.useRate
                    valuesUseRate = valuesLocal.get("useRate");
                    // read Values.officeBuildingName
                    valuesOfficeBuildingName = valuesLocal.get("officeBuildingName");
                    // read Values.rentFreeName
                    valuesRentFreeName = valuesLocal.get("rentFreeName");
                    // read Values.leasePrice
                    leasePriceValues = valuesLocal.get("leasePrice");
                    // read Values.resourceCount
                    valuesResourceCount = valuesLocal.get("resourceCount");
                    // read Values.paymentName
                    valuesPaymentName = valuesLocal.get("paymentName");
                    // read Values.decorateTypeName
                    valuesDecorateTypeName = valuesLocal.get("decorateTypeName");
                    // read Values.introduction
                    valuesIntroduction = valuesLocal.get("introduction");
                    // read Values.floorName
                    valuesFloorName = valuesLocal.get("floorName");
                    // read Values.hourseNumber
                    valuesHourseNumber = valuesLocal.get("hourseNumber");
                    // read Values.isSplitName
                    valuesIsSplitName = valuesLocal.get("isSplitName");
                    // read Values.leaseArea
                    valuesLeaseArea = valuesLocal.get("leaseArea");
                    // read Values.windowDirectionName
                    valuesWindowDirectionName = valuesLocal.get("windowDirectionName");
                    // read Values.tenancyName
                    valuesTenancyName = valuesLocal.get("tenancyName");
                    // read Values.watchTimeName
                    valuesWatchTimeName = valuesLocal.get("watchTimeName");
                    // read Values.officeStyle
                    valuesOfficeStyle = valuesLocal.get("officeStyle");
                }


                // read Values.useRate.NumberObject
                valuesUseRateValuesNumberObject = DataBindingUtils.convertNumberObjectToString(valuesUseRate);


                // read Values.leasePrice.NumberObject
                valuesLeasePriceValuesNumberObject = DataBindingUtils.convertNumberObjectToString(leasePriceValues);


                // read Values.resourceCount.NumberObject
                valuesResourceCountValuesNumberObject = DataBindingUtils.convertNumberObjectToString(valuesResourceCount);


                // read Values.hourseNumber.NumberObject
                valuesHourseNumberValuesNumberObject = DataBindingUtils.convertNumberObjectToString(valuesHourseNumber);


                // read Values.leaseArea.NumberObject
                valuesLeaseAreaValuesNumberObject = DataBindingUtils.convertNumberObjectToString(valuesLeaseArea);
        }
        // Name entries are cast to CharSequence, so each such key must hold a CharSequence or
        // null; any other type throws ClassCastException here. The five numeric entries were
        // already turned into strings by convertNumberObjectToString.
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.firstCheckBox, (java.lang.CharSequence) valuesDecorateTypeName);
            TextViewBindingAdapter.setText(this.secondCheckBox, (java.lang.CharSequence) valuesFloorName);
            TextViewBindingAdapter.setText(this.thirdCheckBox, (java.lang.CharSequence) valuesWindowDirectionName);
            TextViewBindingAdapter.setText(this.fourthCheckBox, (java.lang.CharSequence) valuesPaymentName);
            TextViewBindingAdapter.setText(this.fifthCheckBox, (java.lang.CharSequence) valuesRentFreeName);
            TextViewBindingAdapter.setText(this.sixthCheckBox, (java.lang.CharSequence) valuesIsSplitName);
            TextViewBindingAdapter.setText(this.seventhCheckBox, (java.lang.CharSequence) valuesTenancyName);
            TextViewBindingAdapter.setText(this.eighthCheckBox, (java.lang.CharSequence) valuesWatchTimeName);
            TextViewBindingAdapter.setText(this.firstEditText, valuesLeaseAreaValuesNumberObject);
            TextViewBindingAdapter.setText(this.secondEditText, valuesResourceCountValuesNumberObject);
            TextViewBindingAdapter.setText(this.thirdEditText, (java.lang.CharSequence) valuesIntroduction);
            TextViewBindingAdapter.setText(this.fourthEditText, valuesLeasePriceValuesNumberObject);
            TextViewBindingAdapter.setText(this.fifthEditText, valuesHourseNumberValuesNumberObject);
            TextViewBindingAdapter.setText(this.sixthEditText, (java.lang.CharSequence) valuesOfficeStyle);
            TextViewBindingAdapter.setText(this.seventhEditText, valuesUseRateValuesNumberObject);
            TextViewBindingAdapter.setText(this.drawableTextView, (java.lang.CharSequence) valuesOfficeBuildingName);
        }
        // This block runs after the text block. On the first pass the edit texts are therefore
        // filled before any listener is attached, and those initial values are not written back
        // into the map.
        if ((dirtyFlagsLocal & 0x2L) != 0) {

            // Each call passes only the after-change listener; the before-change and on-change
            // slots are null.
            TextViewBindingAdapter.setTextWatcher(this.firstEditText, null, null, null, decorateTypeListener);
            TextViewBindingAdapter.setTextWatcher(this.secondEditText, null, null, null, floorListener);
            TextViewBindingAdapter.setTextWatcher(this.thirdEditText, null, null, null, windowListener);
            TextViewBindingAdapter.setTextWatcher(this.fourthEditText, null, null, null, paymentListener);
            TextViewBindingAdapter.setTextWatcher(this.fifthEditText, null, null, null, houseNumberUpdater);
            TextViewBindingAdapter.setTextWatcher(this.sixthEditText, null, null, null, officeStyleUpdater);
            TextViewBindingAdapter.setTextWatcher(this.seventhEditText, null, null, null, useRateUpdater);
            // Each of the seventeen label TextViews gets addRequestMarker with argument 1, the
            // same call InputActionBindingImpl makes on its label. Because it sits under flag 0x2,
            // it runs once per full invalidation.
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)titleText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)priceText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)areaText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)countText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)floorNameText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)decorateTypeText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)windowDirectionText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)paymentText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)rentFreeText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)isSplitText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)tenancyText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)watchTimeText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)styleText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)introductionText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)useRateText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)officeNameText, (int)(1));
            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)houseNumberText, (int)(1));
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Values
        flag 1 (0x2L): null
    flag mapping end*/
    public static void putLeaseArea(Map map, Object key, Object value) {
		// setTo writes only when the map is not null, so an edit made before setValues has
		// supplied a map is dropped instead of throwing.
		ViewDataBinding.setTo(map, key, value);
	}
    /**
     * All seven put helpers share this body and take the key from the caller, so they differ only
     * in which listener calls them.
     */
    public static void putResourceCount(Map map, Object key, Object value) {
		ViewDataBinding.setTo(map, key, value);
	}
    public static void putIntroduction(Map map, Object key, Object value) {
		ViewDataBinding.setTo(map, key, value);
	}
    public static void putLeasePrice(Map map, Object key, Object value) {
		ViewDataBinding.setTo(map, key, value);
	}
    /**
     * HouseNumberUpdater calls this with key hourseNumber and the edit text converted by
     * convertStringToNumberObject, the same key executeBindings reads.
     */
    public static void putHouseNumber(Map map, Object key, Object value) {
		ViewDataBinding.setTo(map, key, value);
	}
    /**
     * OfficeStyleUpdater stores the raw string under officeStyle, which executeBindings casts back
     * to CharSequence for sixthEditText.
     */
    public static void putOfficeStyle(Map map, Object key, Object value) {
		ViewDataBinding.setTo(map, key, value);
	}
    /**
     * UseRateUpdater stores the converted number under useRate, which executeBindings turns back
     * into text for seventhEditText.
     */
    public static void putUseRate(Map map, Object key, Object value) {
		ViewDataBinding.setTo(map, key, value);
	}

}
