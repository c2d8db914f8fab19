/*
 * Exercises two dialogs built by OtherTools on a TestActivity, and two custom views built in code
 * from only a Context. The dialog test shows, cancels and reshows one AlertDialog to check two
 * things: cancel closes it without running the action, and confirm runs the action once and closes
 * it. The view test gives SideBar an exact 40 by 600 size and draws it once. It then sends touches
 * to check which letters reach the listener.
 */
package top.syvivo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.view.SelectInputView;
import top.syvivo.common.view.sideBar.SideBar;
import top.syvivo.test.TestActivity;

/** Issue 14: the message dialog (confirm and cancel) and the hint dialog of OtherTools; common views made in code. */
@RunWith(RobolectricTestRunner.class)
public class OtherToolsTest {

    @Test
    public void messageDialogRunsTheChosenActionAndHintDialogShowsAtOnce() {
        AppTestSupport.server();
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        List<String> done = new ArrayList<>();
        // makeSimpleDialog returns the dialog unshown; the caller decides when to show it.
        AlertDialog dialog = OtherTools.makeSimpleDialog(screen, "确定删除吗？", "删除", v -> done.add("ok"));
        assertFalse(dialog.isShowing());
        dialog.show();
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.btnCancel)).getText().toString());
        // Cancel hides the dialog without touching done, so the same dialog can be shown again for
        // the confirm path.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(1, done.size());
        assertFalse(dialog.isShowing());

        // Unlike makeSimpleDialog, showHintDialog shows the dialog itself before returning it.
        AlertDialog hint = OtherTools.showHintDialog("请先完善资料", screen);
        assertTrue(hint.isShowing());
        assertEquals("请先完善资料", ((TextView) hint.findViewById(android.support.v4.R.id.text)).getText().toString());
    }

    @Test
    public void selectInputAndSideBarMadeInCodeShowAndTakeTouches() {
        Context context = RuntimeEnvironment.getApplication();
        SelectInputView input = new SelectInputView(context);
        input.setLabel("清除缓存");
        input.setValue("0KB");
        assertEquals("0KB", input.getValue());

        SideBar bar = new SideBar(context);
        // Measured and laid out by hand because the bar is attached to no window; the draw below
        // then runs at this size.
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 600);
        List<String> touched = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(letter -> touched.add(letter));
        bar.draw(new Canvas(Bitmap.createBitmap(40, 600, Bitmap.Config.ARGB_8888)));
        // A touch-down at y=1, the top edge, selects the first letter, A.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 1, 0));
        // Once the letters are set to null, the move to y=300 reports nothing, so the list ends
        // holding only A.
        bar.setLetters((String[]) null);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 300, 0));
        assertEquals(List.of("A"), touched);
    }
}
