/*
 * A RelativeLayout subclass with no behaviour of its own: both constructors forward to
 * RelativeLayout unchanged.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstraintButton extends RelativeLayout {

    public ConstraintButton(Context context) {
        super(context);
    }

    public ConstraintButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
