package top.syvivo.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static top.syvivo.AppTestSupport.settle;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evviza.framework.common.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import top.syvivo.AppTestSupport;
import top.syvivo.test.TestActivity;

/** Issue 14: the wheel picker, the bottom menu and the configurable dialog, shown on a screen. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private TestActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.server();
        screen = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @Test
    public void wheelPickerStartsAtTheGivenIndexAndDeliversTheConfirmedValueAndText() {
        SelectSimpleDataDialog picker = new SelectSimpleDataDialog();
        picker.setItems(new String[]{"豪装", "精装", "简装", "毛坯"});
        picker.setSelectedIndex(1);
        Intent[] result = new Intent[1];
        int[] codes = new int[2];
        picker.showForResult(screen.getSupportFragmentManager(), "", 42, (requestCode, resultCode, data) -> {
            codes[0] = requestCode;
            codes[1] = resultCode;
            result[0] = data;
        });
        settle(1);
        WheelView wheel = (WheelView) picker.findView(R.id.select_items);
        assertEquals(1, wheel.getSelectedPosition());
        wheel.setSelectedPosition(2); // the user spins the wheel
        picker.findView(R.id.select_ok).performClick();
        assertEquals(42, codes[0]);
        assertEquals(Activity.RESULT_OK, codes[1]);
        assertEquals(3, result[0].getIntExtra("value", -1));
        assertEquals("简装", result[0].getStringExtra("text"));
        settle(1);
        assertFalse(picker.isAdded());
    }

    @Test
    public void menuLabelsItsButtonsAndEndsWithCancel() {
        SimpleMenuDialog menu = new SimpleMenuDialog();
        List<Object> clicked = new ArrayList<>();
        menu.setItems(new int[]{1, 2}, new String[]{"相册", "拍照"}, v -> clicked.add(v.getTag()));
        menu.show(screen.getSupportFragmentManager(), "menu");
        settle(1);
        LinearLayout buttons = (LinearLayout) menu.findView(R.id.btn_container);
        assertEquals(3, buttons.getChildCount());
        assertEquals("相册", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertEquals("拍照", ((TextView) buttons.getChildAt(1)).getText().toString());
        assertEquals("取消", ((TextView) buttons.getChildAt(2)).getText().toString());
        buttons.getChildAt(1).performClick();
        assertEquals(2, clicked.get(0));
        buttons.getChildAt(2).performClick();
        settle(1);
        assertEquals(1, clicked.size());
        assertFalse(menu.isAdded());
    }

    @Test
    public void configuredDialogShowsItsLayoutAtTheGravityAndReportsClicks() {
        MyDialogFragment dialog = new MyDialogFragment();
        List<Integer> clicked = new ArrayList<>();
        dialog.configure(R.layout.bottom_dialog_share, -1, -2,
                new int[]{R.id.share_wx, R.id.share_copy, R.id.share_cancel}, v -> clicked.add(v.getId()));
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show(screen.getSupportFragmentManager(), "share");
        settle(1);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getDialog().getWindow().getAttributes().gravity);
        View copy = dialog.findView(R.id.share_copy);
        copy.performClick();
        assertEquals(R.id.share_copy, (int) clicked.get(0));
    }
}
