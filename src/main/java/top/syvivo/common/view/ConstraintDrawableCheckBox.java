/*
 * Resizes the compound drawables set in XML to one fixed size, which is read from this view's
 * styleable attributes once while the view is built. The two attribute constructors read the size,
 * set the same bounds on every drawable present, and then give the drawables back to the view. The
 * one-argument constructor skips this step, so both fields stay 0.
 */
package top.syvivo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import top.syvivo.R;

/**
 * 按 XML 中设置的宽高约束四周图片的尺寸
 */
public class ConstraintDrawableCheckBox extends AppCompatCheckBox {

    public int drawableWidth;
    public int drawableHeight;

    public ConstraintDrawableCheckBox(Context context) {
        super(context);
    }

    public ConstraintDrawableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ConstraintDrawableCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ConstraintDrawableCheckBox);
        // Index 1 of the styleable is read as the width and index 0 as the height; an absent
        // attribute gives 0.
        drawableWidth = array.getDimensionPixelSize(1, 0);
        drawableHeight = array.getDimensionPixelSize(0, 0);

        Rect rect = new Rect(0, 0, drawableWidth, drawableHeight);
        // One positive side is enough to apply the rect: width 24 px with height 0 gives bounds of
        // 24 x 0.
        if (drawableWidth > 0 || drawableHeight > 0) {
            Drawable[] dr = getCompoundDrawables();
            for (Drawable d : dr) {
                if (null != d) {
                    d.setBounds(rect);
                }
            }
            // getCompoundDrawables returns left, top, right and bottom in that order.
            // setCompoundDrawables uses the bounds already set on each drawable, so passing them
            // back in the same order applies the new size.
            setCompoundDrawables(dr[0], dr[1], dr[2], dr[3]);
        }

        array.recycle();
    }
}
