/*
 * A RecyclerView whose StaggeredGridLayoutManager is configured from XML attributes. columnCount,
 * 3 when absent, gives the span count, and orientation chooses the scroll direction. Both are read
 * once in the constructor and kept in fields.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.evviza.framework.common.R;

public class RecyclerStaggeredView extends RecyclerView {

    public int columnCount;
    public int orientation;

    public RecyclerStaggeredView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerStaggeredView);
        columnCount = typedArray.getInteger(R.styleable.RecyclerStaggeredView_columnCount, 3);
        // The view's own code: 1, also the default, means vertical and any other value, for
        // example 0, means horizontal. It is mapped to the manager's constants below instead of
        // being passed through.
        orientation = typedArray.getInt(R.styleable.RecyclerStaggeredView_orientation, 1);

        typedArray.recycle();

        int realOrientation = StaggeredGridLayoutManager.VERTICAL;
        if (orientation == 1) {
            realOrientation = StaggeredGridLayoutManager.VERTICAL;
        } else {
            realOrientation = StaggeredGridLayoutManager.HORIZONTAL;
        }

        // Later changes to columnCount or orientation do not reach this manager.
        setLayoutManager(new StaggeredGridLayoutManager(columnCount, realOrientation));
    }
}
