/*
 * A RecyclerView that always lays out with a FlowLayoutManager. The manager is created with the
 * field, installed in the constructor and returned by the overridden getLayoutManager.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerFlowView extends RecyclerView {

    public FlowLayoutManager layoutManager = new FlowLayoutManager();

    public RecyclerFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(layoutManager);
    }

    @Override
    public FlowLayoutManager getLayoutManager() {
        // Returns the field, even if setLayoutManager is later called with a different manager.
        return layoutManager;
    }
}
