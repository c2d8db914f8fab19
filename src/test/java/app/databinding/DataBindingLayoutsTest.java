/*
 * Checks the generated data bindings under Robolectric. Every layout id in the mapper's table must
 * inflate through DataBindingUtil into a concrete binding whose public view fields and
 * included-binding fields are all filled, recursively. A second test feeds a values map into one
 * form binding. It then types into the inputs and reads numbers and text back out of that same
 * map.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import top.syvivo.AppTestSupport;
import top.syvivo.DataBinderMapperImpl;
import top.syvivo.test.TestActivity;

/** Issue 4: every layout the mapper maps binds through DataBindingUtil, and the lease form edits its values. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void everyMappedLayoutInflatesToItsBindingWithEveryViewSet() throws Exception {
        // The mapper must hold exactly 47 layouts; adding or removing one means changing this
        // count.
        assertEquals(47, DataBinderMapperImpl.layoutIds.size());
        for (int i = 0; i < DataBinderMapperImpl.layoutIds.size(); i++) {
            int layoutId = DataBinderMapperImpl.layoutIds.keyAt(i);
            // each layout in its own activity: several hold the same <fragment> ids
            ActivityController<TestActivity> host = Robolectric.buildActivity(TestActivity.class).setup();
            String name = host.get().getResources().getResourceEntryName(layoutId);
            // Inflated with no parent, so the root is not attached to the host.
            ViewDataBinding binding = DataBindingUtil.inflate(host.get().getLayoutInflater(), layoutId, null, false);
            assertNotNull(name, binding);
            // The binding must be a concrete generated class, not the abstract base type.
            assertTrue(name + " -> " + binding.getClass(), !Modifier.isAbstract(binding.getClass().getModifiers()));
            assertAllViewsSet(name, binding);
            host.pause().stop().destroy();
        }
    }

    /**
     * Walks public instance fields only. A field of a binding type is an included layout; it is
     * checked recursively, and its path (such as layout/field) goes into the failure message.
     */
    private static void assertAllViewsSet(String layout, ViewDataBinding binding) throws Exception {
        assertNotNull(layout + " root", binding.getRoot());
        for (Field field : binding.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            boolean view = View.class.isAssignableFrom(field.getType());
            boolean included = ViewDataBinding.class.isAssignableFrom(field.getType());
            if (view || included) {
                Object value = field.get(binding);
                assertNotNull(layout + ": " + binding.getClass().getSimpleName() + "." + field.getName(), value);
                if (included) {
                    assertAllViewsSet(layout + "/" + field.getName(), (ViewDataBinding) value);
                }
            }
        }
    }

    @Test
    public void leaseFormWritesTypedTextBackIntoItsValues() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        OfficeDetailBindingImpl form = DataBindingUtil.inflate(host.getLayoutInflater(),
                top.syvivo.R.layout.activity_add_house_type, null, false);
        Map<String, Object> values = new HashMap<>();
        values.put("leaseArea", 120);
        values.put("decorateTypeName", "精装");
        form.setValues(values);
        // setValues must keep the caller's own map, since typed text is written back into it.
        assertSame(values, form.mValues);
        assertEquals("120", form.firstEditText.getText().toString());
        assertEquals("精装", form.firstCheckBox.getText().toString());

        form.firstEditText.setText("88.5");
        form.secondEditText.setText("3");
        form.thirdEditText.setText("近地铁");
        form.fourthEditText.setText("95");
        form.fifthEditText.setText("12");
        form.sixthEditText.setText("开放式");
        form.seventhEditText.setText("80");

        // Text with a point comes back as a Double (88.5) and plain digits as an Integer (3, 95,
        // 12, 80), the same rules as DataBindingUtils.convertStringToNumberObject. Other text
        // stays a String.
        assertEquals(88.5, values.get("leaseArea"));
        assertEquals(3, values.get("resourceCount"));
        assertEquals("近地铁", values.get("introduction"));
        assertEquals(95, values.get("leasePrice"));
        assertEquals(12, values.get("hourseNumber"));
        assertEquals("开放式", values.get("officeStyle"));
        assertEquals(80, values.get("useRate"));
        // Clearing an input keeps the key and stores null rather than removing it.
        form.firstEditText.setText("");
        assertTrue(values.containsKey("leaseArea") && values.get("leaseArea") == null);
    }
}
