/*
 * A RecyclerView that installs a vertical LinearLayoutManager in its constructor. Unlike
 * RecyclerHorizontalView it keeps no field, so getLayoutManager returns the base type.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerListView extends RecyclerView {

    public RecyclerListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // VERTICAL is already LinearLayoutManager's default, so this only makes the choice
        // explicit.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
    }
}
