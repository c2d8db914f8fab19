package top.syvivo.common.itemdecoration;

import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid. Either fixed gaps between columns and rows, or items of a fixed width spread
 * evenly over a given width, with the same gap below each row.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;

    public int horizontalSpacing;

    public int verticalSpacing;

    /** 0 for the fixed-gap form. */
    public int totalWidth;

    public int itemWidthRes;

    public int horizontalMargin;

    public GridItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * @param totalWidth       width the grid spans, in px, margins included
     * @param itemWidthRes     dimension resource of one item's width
     * @param horizontalMargin margin at each side of the grid, in px
     */
    public GridItemDecoration(int totalWidth, int spanCount, @DimenRes int itemWidthRes, int horizontalMargin) {
        this.totalWidth = totalWidth;
        this.spanCount = spanCount;
        this.itemWidthRes = itemWidthRes;
        this.horizontalMargin = horizontalMargin;
    }

    /** The column of the item at this adapter position, or -1 for an item that gets no spacing. */
    public int getPosition(int realPosition) {
        return realPosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = getPosition(parent.getChildAdapterPosition(view));
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (totalWidth == 0) {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
            return;
        }
        int itemWidth = parent.getResources().getDimensionPixelSize(itemWidthRes);
        int available = totalWidth - 2 * horizontalMargin;
        int gap = spanCount > 1 ? (available - spanCount * itemWidth) / (spanCount - 1) : 0;
        int cellWidth = available / spanCount;
        outRect.left = column * (itemWidth + gap) - column * cellWidth;
        outRect.right = cellWidth - itemWidth - outRect.left;
        outRect.bottom = gap;
    }
}
