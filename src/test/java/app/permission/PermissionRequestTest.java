/*
 * Drives FeedbackActivity's storage-permission check through the PermissionActivity it starts,
 * answering the system request by hand. A denial must finish the asking screen without running the
 * body. A second check that is granted must run the body exactly once and also finish.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.grantAsked;
import static top.syvivo.AppTestSupport.permissionScreen;

import android.Manifest;
import android.content.pm.PackageManager;

import com.evviza.framework.common.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import top.syvivo.AppTestSupport;
import top.syvivo.mine.activity.FeedbackActivity;

/** A @PermissionRequest method asks first and runs its body only once the permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    /**
     * The one permission every request here must ask for.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void storagePermissionMethodRunsItsBodyOnlyWhenGranted() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int[] ran = {0};

        screen.checkWriteExternalStoragePermission(() -> ran[0]++);
        PermissionActivity asking = ask(screen);
        assertEquals("nothing runs before the answer", 0, ran[0]);
        // Denies in the shadow application too, so the permission state matches the denied result
        // passed below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        asking.onRequestPermissionsResult(asking.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied: the body does not run", 0, ran[0]);
        assertTrue(asking.isFinishing());

        // A second check asks again; the earlier denial does not stop a new request.
        screen.checkWriteExternalStoragePermission(() -> ran[0]++);
        asking = ask(screen);
        grantAsked(asking);
        assertEquals("granted: the body runs once", 1, ran[0]);
        assertTrue(asking.isFinishing());
    }

    /** The PermissionActivity the screen started, built as Android would, with the system request it made. */
    private static PermissionActivity ask(FeedbackActivity screen) {
        // Also asserts that the request carried exactly the storage permission and the asking
        // screen's own request code, which the result is later delivered with.
        PermissionActivity asking = permissionScreen(screen);
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(asking.requestCode, request.requestCode);
        return asking;
    }
}
