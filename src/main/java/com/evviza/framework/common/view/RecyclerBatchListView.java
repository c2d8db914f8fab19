/*
 * A LinearLayout subclass whose only constructor forwards to LinearLayout, so it lays out children
 * exactly as LinearLayout does.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RecyclerBatchListView extends LinearLayout {

    public RecyclerBatchListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
