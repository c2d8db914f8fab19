/*
 * A RecyclerView that reads a spanCount attribute from XML, 3 when absent, and installs a
 * GridLayoutManager with that many columns.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evviza.framework.common.R;

public class RecyclerGridView extends RecyclerView {

    public int spanCount;

    public RecyclerGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerGridView);
        // Read once at construction; changing the field later does not rebuild the manager.
        // GridLayoutManager rejects values below 1.
        spanCount = typedArray.getInteger(R.styleable.RecyclerGridView_spanCount, 3);

        typedArray.recycle();

        setLayoutManager(new GridLayoutManager(context, spanCount));
    }
}
