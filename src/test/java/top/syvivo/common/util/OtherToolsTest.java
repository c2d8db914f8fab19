package top.syvivo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.test.TestActivity;

/** Issue 14: the message dialog (confirm and cancel) and the hint dialog of OtherTools. */
@RunWith(RobolectricTestRunner.class)
public class OtherToolsTest {

    @Test
    public void messageDialogRunsTheChosenActionAndHintDialogShowsAtOnce() {
        AppTestSupport.server();
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        List<String> done = new ArrayList<>();
        AlertDialog dialog = OtherTools.makeSimpleDialog(screen, "确定删除吗？", "删除", v -> done.add("ok"));
        assertFalse(dialog.isShowing());
        dialog.show();
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.btnCancel)).getText().toString());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(1, done.size());
        assertFalse(dialog.isShowing());

        AlertDialog hint = OtherTools.showHintDialog("请先完善资料", screen);
        assertTrue(hint.isShowing());
        assertEquals("请先完善资料", ((TextView) hint.findViewById(android.support.v4.R.id.text)).getText().toString());
    }
}
