/*
 * An AppCompatTextView that only keeps the Context it was built with in a public field; everything
 * else is AppCompatTextView's own behaviour.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RichTextView extends AppCompatTextView {

    public Context context;

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RichTextView(Context context) {
        super(context);
        this.context = context;
    }
}
