/*
 * Adds a gap of space pixels after each list item outside the header and footer positions: below
 * the item in a vertical list, to its right in a horizontal one. A drawable is painted into that
 * gap. getItemOffsets reserves the room and onDraw fills the same rectangle. Both ask hasGap, so
 * reserved and painted gaps always match. The public fields can be set directly or through the
 * setters, before the decoration is attached.
 */
package top.syvivo.common.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap after each item of a list, painted with a drawable when one is set. Header and footer
 * positions get none.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness of the gap in pixels. It is also the painted height in a vertical list and the
     * painted width in a horizontal one.
     */
    public int space;

    public int orientation = LinearLayoutManager.VERTICAL;

    public Drawable drawable = new ColorDrawable(0xFFE5E5E5);

    public int headerCount;

    public int footerCount;

    public LinearItemDecoration() {
        // With no argument the gap is 1 pixel.
        this(1);
    }

    public LinearItemDecoration(int space) {
        this.space = space;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** null leaves the gap empty. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    /**
     * True only for adapter positions in [headerCount, count - footerCount). For example, with 1
     * header, 1 footer and 5 items, positions 1 to 3 get a gap. A view with no adapter position
     * (-1), or a list with no adapter (count 0), gets none.
     */
    public final boolean hasGap(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position >= headerCount && position < count - footerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views without a gap keep the zero offsets they were given.
        if (!hasGap(view, parent)) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasGap(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // Spans the list's width inside its padding, from the child's bottom edge down by
                // space: the room getItemOffsets reserved below it.
                drawable.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + space);
            } else {
                int left = child.getRight();
                drawable.setBounds(left, parent.getPaddingTop(), left + space, parent.getHeight() - parent.getPaddingBottom());
            }
            drawable.draw(canvas);
        }
    }
}
