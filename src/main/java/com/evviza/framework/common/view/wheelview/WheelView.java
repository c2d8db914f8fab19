/*
 * Wraps NumberPicker so that value i shows the i-th string of a copied list, which makes the
 * picker's value the selected index.
 */
package com.evviza.framework.common.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll picker over a list of texts.
 */
public class WheelView extends NumberPicker {

    public List<String> items = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        // Blocking focus on the picker's inner children keeps its text field from taking input, so
        // items are chosen only by scrolling.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<String> items, int selectedPosition) {
        this.items = new ArrayList<>(items);
        // The old texts are dropped first, as NumberPicker checks them against the new range.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gets the range 0..0 with no texts, so the picker shows the number 0
        // and getSelectedItem returns null.
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setWrapSelectorWheel(false);
        // With wrapping off, NumberPicker clamps an out-of-range position to the minimum or
        // maximum.
        setValue(selectedPosition);
    }

    public int getSelectedPosition() {
        return getValue();
    }

    public String getSelectedItem() {
        // The value can serve as a list index because the minimum is 0.
        return items.isEmpty() ? null : items.get(getValue());
    }

    public void setSelectedPosition(int position) {
        setValue(position);
    }
}
