/*
 * Base binding for a map screen with a tab bar. It holds a map view, a radio group of five tab
 * buttons, two LinearLayouts and a divider view. A subclass supplies all ten views to the
 * constructor, which stores each in a final field after the base class is built, so the fields
 * stay fixed for the binding's whole life.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.TextureMapView;

import top.syvivo.common.view.ConstraintDrawableRadioButton;

public abstract class MapTabsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mapContainer;
    @NonNull
    public final ConstraintDrawableRadioButton firstTab;
    @NonNull
    public final ConstraintDrawableRadioButton secondTab;
    @NonNull
    public final ConstraintDrawableRadioButton thirdTab;
    @NonNull
    public final ConstraintDrawableRadioButton fourthTab;
    @NonNull
    public final ConstraintDrawableRadioButton fifthTab;
    @NonNull
    public final LinearLayout tabBar;
    @NonNull
    public final TextureMapView mapView;
    @NonNull
    public final RadioGroup tabGroup;
    @NonNull
    public final View divider;

    /**
     * All five tabs share one type, so passing them in the wrong order still compiles; the order
     * of this parameter list is the only link between each argument and its field.
     */
    public MapTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout mapContainer, ConstraintDrawableRadioButton firstTab,
        ConstraintDrawableRadioButton secondTab, ConstraintDrawableRadioButton thirdTab,
        ConstraintDrawableRadioButton fourthTab, ConstraintDrawableRadioButton fifthTab,
        LinearLayout tabBar, TextureMapView mapView, RadioGroup tabGroup, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapContainer = mapContainer;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
        this.fifthTab = fifthTab;
        this.tabBar = tabBar;
        this.mapView = mapView;
        this.tabGroup = tabGroup;
        this.divider = divider;
    }

}
