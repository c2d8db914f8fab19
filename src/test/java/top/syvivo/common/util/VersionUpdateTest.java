/*
 * Runs the manual version check from SettingActivity against the AppTestSupport server, where each
 * test sets the advertised version with setVersion and tearDown resets it to 1.0 and 1. setUp
 * grants storage writes and logs a user in. The first test follows an optional update from the
 * queued DownloadManager request and a file finished by hand to an ACTION_VIEW install through a
 * content URI, and then to the new version's splash screen deleting that file. The second test
 * checks the toast for an equal version and, with the second argument 2, a dialog without cancel
 * that ignores back.
 */
package top.syvivo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.grantAsked;
import static top.syvivo.AppTestSupport.permissionScreen;
import static top.syvivo.AppTestSupport.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.core.Prefs;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.launch.activity.SplashActivity;
import top.syvivo.mine.activity.SettingActivity;

/** Issue 14: the version check asked for by hand from the settings screen, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    /**
     * Used to change the version the server reports and to create login tokens.
     */
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Granted on the application shadow; the screen still asks at runtime, and grantAsked
        // answers that request later.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The user is logged in before any SettingActivity is built.
        Prefs.markLoggedIn(server.loginToken("13700001401"));
    }

    @After
    public void tearDown() {
        // Resets the advertised version to 1.0 with 1, so the next test starts from the default.
        server.setVersion("1.0", 1);
    }

    /** Clicks "check update" on the settings screen and waits for the update dialog. */
    private static Dialog checkByHand(SettingActivity settings) {
        settings.findViewById(R.id.fourth_select_input).performClick();
        // The wait ends only when the latest dialog is showing and has tvContent, so another
        // dialog cannot end it early.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null, 10);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateDownloadsInTheBackgroundThenInstallsThroughTheFileProvider() throws Exception {
        // 2.0 is newer than the installed 1.0 and uses the same second argument as the default,
        // which gives an update dialog with a visible cancel button.
        server.setVersion("2.0", 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = checkByHand(settings);
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.tvVersionName)).getText().toString());
        assertEquals("1.修复已知问题\n2.优化找房体验", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnCancel).getVisibility());
        // Confirm starts the download, which first asks for storage; permissionScreen finds that
        // request and grantAsked grants it.
        dialog.findViewById(R.id.btnConfirm).performClick();
        grantAsked(permissionScreen(settings)); // the storage permission the download asks for

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // -1 means no download is recorded; any other value is the DownloadManager id of the
        // queued request.
        waitFor(() -> Prefs.getDownloadTaskId() != -1, 5);
        DownloadManager.Request request = downloads.getRequest(Prefs.getDownloadTaskId());
        ShadowDownloadManager.ShadowRequest queued = Shadow.extract(request);
        assertEquals("https://files.update.example/apk/app-2.0.apk", queued.getUri().toString());
        // the download manager finishes the file
        File apk = new File(queued.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        queued.setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // asked again, the finished download is installed
        checkByHand(settings).findViewById(R.id.btnConfirm).performClick();
        // Installing asks for the permission again, answered the same way as before.
        grantAsked(permissionScreen(settings));
        Intent[] install = new Intent[1];
        // Polls the started activities until one is ACTION_VIEW, skipping others such as the
        // permission screen.
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()), 5);
        // The package is handed out as a content URI of the app's FileProvider, with read
        // permission granted to the receiving installer.
        assertEquals("content://top.syvivo.fileProvider/download/update.apk", install[0].getData().toString());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The running version is saved before the install so that a later launch can tell a new
        // version is running.
        assertEquals("1.0", Prefs.getVersionBeforeInstall());

        // once the new version runs, its splash screen removes the package
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        // On seeing a version different from the saved one, the splash screen deletes the
        // downloaded file and resets the task id to -1.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(apk.exists());
        assertEquals(-1, Prefs.getDownloadTaskId());
    }

    @Test
    public void sameVersionSaysSoAndForcedUpdateOffersNoWayOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With the server at the default 1.0, the check ends in a toast instead of a dialog.
        settings.findViewById(R.id.fourth_select_input).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10);

        server.setVersion("3.0", 2);
        Dialog dialog = checkByHand(settings);
        assertEquals("3.0", ((TextView) dialog.findViewById(R.id.tvVersionName)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        // Back does not dismiss this dialog, so the user cannot leave without updating.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
