/*
 * Shows SimpleMenuDialog on a TestActivity built by Robolectric and checks the buttons it builds
 * from paired arrays of tags and labels. setUp starts the app server through AppTestSupport and
 * builds the screen before each test. The test shows the menu through the screen's support
 * fragment manager and lets the main looper settle. It then clicks buttons to see which tag
 * reaches the listener, and checks that the extra last button dismisses the menu without calling
 * the listener.
 */
package top.syvivo.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static top.syvivo.AppTestSupport.settle;

import android.widget.LinearLayout;
import android.widget.TextView;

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
    public void menuLabelsItsButtonsAndEndsWithCancel() {
        SimpleMenuDialog menu = new SimpleMenuDialog();
        List<Object> clicked = new ArrayList<>();
        // Tags and labels are paired by index, so the button with the second label carries tag 2,
        // which the listener reads back through v.getTag().
        menu.setItems(new int[]{1, 2}, new String[]{"相册", "拍照"}, v -> clicked.add(v.getTag()));
        menu.show(screen.getSupportFragmentManager(), "menu");
        // show() commits the fragment asynchronously, so settling is needed before findView can
        // see the button container.
        settle(1);
        LinearLayout buttons = (LinearLayout) menu.findView(R.id.btn_container);
        assertEquals(3, buttons.getChildCount());
        assertEquals("相册", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertEquals("拍照", ((TextView) buttons.getChildAt(1)).getText().toString());
        assertEquals("取消", ((TextView) buttons.getChildAt(2)).getText().toString());
        buttons.getChildAt(1).performClick();
        assertEquals(2, clicked.get(0));
        // The extra last button closes the menu instead of calling the listener, so clicked keeps
        // its single entry and the fragment is no longer added.
        buttons.getChildAt(2).performClick();
        settle(1);
        assertEquals(1, clicked.size());
        assertFalse(menu.isAdded());
    }
}
