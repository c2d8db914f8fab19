/*
 * Builds framework views straight from attribute sets under Robolectric at xhdpi, where 1dp is 2
 * px, with native graphics so pixel colors can be read. Each view goes through draw: measured
 * exactly, laid out at the origin and drawn into a bitmap. Assertions then read sizes, positions
 * and pixel colors. Other tests cover the looping pager's page count and timer, the drag-back
 * layout's extra pane, and how each recycler view arranges fixed-size items.
 */
package com.evviza.framework.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evviza.framework.common.R;
import com.evviza.framework.common.view.adapter.LoopPagerAdapter;
import com.evviza.framework.common.view.chart.RingProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Issue 14: the framework views no Java code uses (no layout holds them either) are built from
 * their XML attributes, measured, laid out and drawn, each showing what its attributes ask for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkViewsTest {
    /**
     * The test application's context, used for every view built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exact measure specs force the view to the given size. The new ARGB_8888 bitmap starts fully
     * transparent, so any pixel with non-zero alpha afterwards was drawn by the view.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * True at the first pixel with non-zero alpha. Scans column by column and stops at the first
     * hit.
     */
    private static boolean anyPixel(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void imageTextButtonPutsItsImageAboveItsTextOfTheGivenSize() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.image, "@android:color/holo_blue_dark")
                .addAttribute(R.attr.image_w, "20dp").addAttribute(R.attr.image_h, "20dp")
                .addAttribute(R.attr.image_gravity, "1").addAttribute(R.attr.spacing, "4dp")
                .addAttribute(android.R.attr.text, "房源").addAttribute(android.R.attr.textSize, "14sp")
                .build();
        ImageTextButton button = new ImageTextButton(context, attrs);
        Bitmap bitmap = draw(button, 200, 120);
        assertEquals(28f, button.textView.getTextSize(), 0.1f); // 14sp at density 2, scaled once
        assertEquals("房源", button.textView.getText().toString());
        // image_w 20dp at density 2 gives 40 px.
        assertEquals(40, button.imageView.getWidth());
        // spacing 4dp becomes 8 px between the image's bottom and the text's top.
        assertEquals(button.imageView.getBottom() + 8, button.textView.getTop());
        // Samples the image's horizontal middle (left + half of 40) at y 20, where the color given
        // by the image attribute must show.
        assertEquals(0xFF0099CC, bitmap.getPixel(button.imageView.getLeft() + 20, 20));
    }

    @Test
    public void richTextViewAndConstraintButtonDrawWhatTheirAttributesSay() {
        RichTextView text = new RichTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "富文本").addAttribute(android.R.attr.textColor, "#FF000000").build());
        assertEquals("富文本", text.getText().toString());
        // Only checks that something was drawn, not which pixels the glyphs cover.
        assertTrue(anyPixel(draw(text, 200, 60)));
        ConstraintButton button = new ConstraintButton(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "#FFFF0000").build());
        // The background color must fill the center pixel of a 50x50 button.
        assertEquals(Color.RED, draw(button, 50, 50).getPixel(25, 25));
    }

    @Test
    public void ringProgressDrawsItsBackgroundAndProgressInsideAWideView() {
        // ring_width 10dp is 20 px at this density, and ring_background fills the area inside the
        // ring.
        RingProgress ring = new RingProgress(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ring_background, "#FF0000FF").addAttribute(R.attr.ring_width, "10dp").build());
        ring.setRingColor(new int[]{Color.GREEN});
        // 90 degrees here covers the quarter from three to six o'clock that the pixels below
        // sample.
        ring.setProgressAngle(90);
        Bitmap bitmap = draw(ring, 300, 100); // content square from x 100 to 200, ring 20 px
        // (150, 50) is the center of the content square.
        assertEquals(Color.BLUE, bitmap.getPixel(150, 50));
        assertEquals(Color.GREEN, bitmap.getPixel(185, 60)); // on the arc, just past three o'clock
        assertEquals(Color.GREEN, bitmap.getPixel(145, 90)); // the dot at the arc's end, six o'clock

        // Without ring_width, a white background must still fill the center of a 100x100 view.
        RingProgress white = new RingProgress(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ring_background, "#FFFFFFFF").build());
        white.setRingColor(new int[]{Color.GREEN});
        assertEquals(Color.WHITE, draw(white, 100, 100).getPixel(50, 50));
    }

    @Test
    public void loopPagerWrapsItsViewsOnce_leavesASingleViewAlone_andKeepsOneTimer() {
        ViewPager pager = new ViewPager(context);
        List<View> views = new ArrayList<>(List.of(new View(context), new View(context), new View(context)));
        LoopPagerAdapter adapter = new LoopPagerAdapter(context, views, true, pager);
        // After this the three views count as five pages: a copy of the last in front and a copy
        // of the first at the end.
        adapter.notifyDataSetChanged();
        assertEquals(5, adapter.getCount()); // C,A,B,C,A

        List<Integer> reported = new ArrayList<>();
        LoopPagerAdapter single = new LoopPagerAdapter(context, new ArrayList<>(List.of(new View(context))), true, new ViewPager(context));
        single.setOnPageChangeResultListener(reported::add);
        // With one view there is nothing to wrap, so an idle scroll state must report no page to
        // the listener.
        single.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(List.of(), reported);

        // Starting a second timer must cancel the first. Scheduling on a cancelled java.util.Timer
        // throws IllegalStateException, which the catch expects.
        adapter.startTimer(3000, 3000);
        Timer first = adapter.timer;
        adapter.startTimer(1000, 1000);
        try {
            first.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the first timer still runs");
        } catch (IllegalStateException cancelled) {
            // the first timer was stopped
        } finally {
            // Stops the second timer so its thread does not outlive the test.
            adapter.stopTimer();
        }
    }

    @Test
    public void dragBackLayoutAddsOneSlideAwayPaneBehindItsContent() {
        DragBackLayout layout = new DragBackLayout(context, Robolectric.buildAttributeSet().build());
        View content = new View(context);
        content.setBackgroundColor(Color.RED);
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Drawn twice, so the count of two below shows the pane is added once, not once per pass.
        // The content sits at index 1, above the pane at 0, and its red shows in the middle.
        draw(layout, 100, 100);
        Bitmap bitmap = draw(layout, 100, 100);
        assertEquals(2, layout.getChildCount());
        assertEquals(content, layout.getChildAt(1));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
    }

    @Test
    public void recyclerViewsLayTheirItemsOutAsTheirAttributesSay() {
        RecyclerGridView grid = new RecyclerGridView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.spanCount, "4").build());
        // The spanCount attribute must reach the GridLayoutManager.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.setAdapter(new Items(8, 40));
        draw(grid, 400, 400);
        // With 4 spans and 40 px items in 400 px, items 0 to 3 share the first row and item 4
        // starts the next.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(3).getTop());
        assertTrue(grid.getChildAt(4).getTop() > grid.getChildAt(0).getTop());

        RecyclerStaggeredView staggered = new RecyclerStaggeredView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.columnCount, "2").addAttribute(R.attr.orientation, "0").build());
        StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) staggered.getLayoutManager();
        assertEquals(2, staggeredManager.getSpanCount());
        assertEquals(StaggeredGridLayoutManager.HORIZONTAL, staggeredManager.getOrientation());

        // With no attributes: a horizontal row here and a vertical list below.
        RecyclerHorizontalView row = new RecyclerHorizontalView(context, Robolectric.buildAttributeSet().build());
        row.setAdapter(new Items(3, 40));
        draw(row, 400, 100);
        assertTrue(row.getChildAt(1).getLeft() > row.getChildAt(0).getLeft());

        RecyclerListView list = new RecyclerListView(context, Robolectric.buildAttributeSet().build());
        list.setAdapter(new Items(3, 40));
        draw(list, 100, 400);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertTrue(list.getChildAt(1).getTop() > list.getChildAt(0).getTop());

        RecyclerFlowView flow = new RecyclerFlowView(context, Robolectric.buildAttributeSet().build());
        flow.setAdapter(new Items(5, 40));
        draw(flow, 100, 400); // two items a row
        // A second layout pass; the checks read its result.
        flow.requestLayout();
        draw(flow, 100, 400);
        // Five 40 px items at two a row need three rows, 120 px, which fits in 400. So all five
        // are laid out, with 0 and 1 side by side and 2 on the next row.
        assertEquals(5, flow.getChildCount());
        assertEquals(flow.getChildAt(0).getTop(), flow.getChildAt(1).getTop());
        assertNotEquals(flow.getChildAt(1).getTop(), flow.getChildAt(2).getTop());
        draw(flow, 100, 60); // three rows of 40 in 60: scrolls
        // With no items, a 60 px flow view must not scroll, so a 50 px request consumes 0.
        flow.setAdapter(new Items(0, 40));
        draw(flow, 100, 60);
        assertEquals(0, flow.getLayoutManager().scrollVerticallyBy(50, null, null));

        RecyclerBatchListView batch = new RecyclerBatchListView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "vertical").build());
        batch.addView(new TextView(context));
        draw(batch, 100, 100);
        // The added TextView must be the only child after layout and drawing.
        assertEquals(1, batch.getChildCount());
    }

    /** Fixed-size text items. */
    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Number of items reported by getItemCount.
         */
        private final int count;
        /**
         * Width and height in pixels of every item.
         */
        private final int size;

        Items(int count, int size) {
            this.count = count;
            this.size = size;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            // Fixed-size layout params, so the positions checked above follow from size alone.
            item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(item) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(position));
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
