/*
 * A RecyclerView fixed to a horizontal LinearLayoutManager, which it keeps in a field and returns
 * from getLayoutManager, so callers get the typed manager without a cast.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerHorizontalView extends RecyclerView {

    public LinearLayoutManager layoutManager;

    public RecyclerHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        layoutManager = linearLayoutManager;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        // Returns the stored manager, even if setLayoutManager later replaced it.
        return layoutManager;
    }
}
