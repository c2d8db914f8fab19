/*
 * Adapter base that holds the set of chosen items; the set stays null until something assigns it.
 */
package top.syvivo.common.adapter;

import java.util.Set;

import top.syvivo.common.base.MyBaseQuickAdapter;

public abstract class SimpleMultiChoiceAdapter<T> extends MyBaseQuickAdapter<T> {

    public Set<T> selectedItems;

    protected SimpleMultiChoiceAdapter() {
        super(0, null);
    }

}
