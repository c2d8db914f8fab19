/*
 * Binds the surroundings map layout through MapTabsBinding, which owns all ten id-mapped views:
 * the map, its container, a divider, the tab bar, the radio group and five tab buttons. The public
 * constructor asks mapBindings for eleven slots, the root plus those ten. The private constructor
 * passes them up in the superclass's parameter order and keeps only the root. The dirty flag
 * tracks nothing but whether a pass is due.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import top.syvivo.R;

/**
 * Binding for the surroundings map: the map view and the bottom sheet with the building texts and
 * five category tabs. There are no variables.
 */
public class ActivitySurroundingBinding extends MapTabsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow this list, not the order of the superclass parameters, so match a
        // view by its index. For example, map_view is slot 1 yet is the eighth view handed to
        // super.
        sViewsWithIds.put(R.id.map_view, 1);
        sViewsWithIds.put(R.id.map_container, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.tab_bar, 4);
        sViewsWithIds.put(R.id.tab_group, 5);
        sViewsWithIds.put(R.id.first_tab, 6);
        sViewsWithIds.put(R.id.second_tab, 7);
        sViewsWithIds.put(R.id.third_tab, 8);
        sViewsWithIds.put(R.id.fourth_tab, 9);
        sViewsWithIds.put(R.id.fifth_tab, 10);
    }
    // views
    @NonNull
    public final android.support.design.widget.CoordinatorLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ActivitySurroundingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 and the id-mapped views after it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivitySurroundingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken out of slot order to fit the MapTabsBinding signature. If a slot
        // index or a view's class in the layout no longer matches its cast, the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (top.syvivo.common.view.ConstraintDrawableRadioButton) bindings[6]
            , (top.syvivo.common.view.ConstraintDrawableRadioButton) bindings[7]
            , (top.syvivo.common.view.ConstraintDrawableRadioButton) bindings[8]
            , (top.syvivo.common.view.ConstraintDrawableRadioButton) bindings[9]
            , (top.syvivo.common.view.ConstraintDrawableRadioButton) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (com.baidu.mapapi.map.TextureMapView) bindings[1]
            , (android.widget.RadioGroup) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the pending bit, since no view value depends on a variable here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
