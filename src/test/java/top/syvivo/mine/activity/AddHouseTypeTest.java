/*
 * Robolectric tests drive AddHouseTypeActivity, the form in which a logged-in owner adds, edits or
 * views a house type, end to end against AppServer. Before each test, a device media store and
 * mounted external storage are set up so that gallery, album and camera picks produce real image
 * files. choose works a wheel-picker dialog and checks the label it leaves. menu opens a photo
 * fragment's menu, grants the permission it asks for and returns the started intent. newest reads
 * the house type the server stored last, so the test can compare submitted codes and uploaded
 * bytes with what the form sent. Without a mode extra the form adds; mode 1 edits and mode 2
 * views.
 */
package top.syvivo.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.freshPhone;
import static top.syvivo.AppTestSupport.grantAsked;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.permissionScreen;
import static top.syvivo.AppTestSupport.post;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.Prefs;
import com.evviza.framework.common.view.wheelview.WheelView;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.MyApplication;
import top.syvivo.common.activity.ViewPhotoActivity;
import top.syvivo.common.dialog.SelectSimpleDataDialog;
import top.syvivo.mine.bean.UserInfo;
import top.syvivo.selectphoto.activity.PhotoFolderActivity;
import top.syvivo.selectphoto.fragment.SelectPhotoFragment;

/** The house-type form: add (pickers, numbers, cover, album and camera photos, upload then add), edit, view, checks. */
@RunWith(RobolectricTestRunner.class)
public class AddHouseTypeTest {
    /**
     * Shared test server, used for tokens, the stored roomLayouts and the uploaded files.
     */
    private AppServer server;

    @Before
    public void start() {
        server = AppTestSupport.server();
        // The media store must exist before any test adds images or media rows to it.
        PhotoPickTest.DeviceMedia.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, for the camera's file
    }

    @Test
    public void add_fillsEveryField_uploadsCoverAndPhotos_thenAdds() throws Exception {
        // Logs in with user type 3; on submit the stored row shows ownerId 4 for this phone.
        logIn("13800138004", 3);
        ActivityController<AddHouseTypeActivity> controller = Robolectric.buildActivity(AddHouseTypeActivity.class).setup();
        AddHouseTypeActivity form = controller.get();
        // The form preloads the building shown here from the server.
        waitFor(() -> "天河北商务中心".equals(form.binding.drawableTextView.getText().toString()), 10);
        assertEquals("面议", form.binding.fifthCheckBox.getText().toString());

        form.binding.drawableTextView.performClick();
        // Tapping the building starts a picker for a result, in mode 1 and with the current
        // building id 14.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("mode", -1));
        assertEquals(14, pick.getLongExtra("buildingId", 0));
        // The returned value 2 becomes the officeBuildingId stored on submit, and the returned
        // text becomes the label.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("value", 2L).putExtra("text", "海湾国际中心"));
        assertEquals("海湾国际中心", form.binding.drawableTextView.getText().toString());

        // For these four pickers the stored code is the wheel index plus one: 精装 1 gives 2, 高区 2
        // gives 3, 东南 4 gives 5, 自由分割 0 gives 1.
        choose(form, form.binding.firstCheckBox, "装修程度", 1, "精装");
        choose(form, form.binding.secondCheckBox, "楼层", 2, "高区");
        choose(form, form.binding.thirdCheckBox, "窗面朝向", 4, "东南");
        choose(form, form.binding.sixthCheckBox, "可否分割", 0, "自由分割");
        // The area field refuses a leading 0 and stays empty.
        form.binding.firstEditText.setText("0");
        assertEquals("", form.binding.firstEditText.getText().toString());
        form.binding.firstEditText.setText("120");
        form.binding.secondEditText.setText("2");
        // Appending 5 to 85.5 would make a second decimal place, which is refused.
        form.binding.fourthEditText.setText("85.5");
        form.binding.fourthEditText.append("5");
        assertEquals("85.5", form.binding.fourthEditText.getText().toString());
        form.binding.fifthEditText.setText("15");
        form.binding.sixthEditText.setText("开放式");
        // Appending 1 would make 101, which is refused, so the field keeps 10.
        form.binding.seventhEditText.setText("10");
        form.binding.seventhEditText.append("1");
        assertEquals("10", form.binding.seventhEditText.getText().toString());

        SelectPhotoFragment cover = fragment(form, R.id.cover_photo_fragment);
        String coverPath = PhotoPickTest.DeviceMedia.addImage("Camera", "plan.png", Color.BLUE);
        // On the cover, menu item 0 opens the system gallery; the pick comes back as a media-store
        // content URI.
        Intent gallery = menu(form, cover, 0);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uriOf(coverPath)));

        SelectPhotoFragment photos = fragment(form, R.id.house_photo_fragment);
        // On the house photos, item 0 opens the app's own album screen, limited to 10 choices.
        Intent album = menu(form, photos, 0);
        assertEquals(PhotoFolderActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(10, album.getIntExtra("max_choice_count", 0));
        String one = PhotoPickTest.DeviceMedia.addImage("Camera", "one.png", Color.RED);
        String two = PhotoPickTest.DeviceMedia.addImage("Camera", "two.png", Color.GREEN);
        // The album answers with result code 1 and a files list; the grid holds one child more
        // than there are photos, so 2 photos give 3 children.
        shadowOf(form).receiveResult(album, 1, new Intent().putStringArrayListExtra("files", new ArrayList<>(Arrays.asList(one, two))));
        assertEquals(3, form.binding.gridLayout.getChildCount());

        // Item 1 starts the camera with EXTRA_OUTPUT set to a media-store URI; the test resolves
        // it to a file and copies image one there as the captured photo.
        Intent camera = menu(form, photos, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shotFile = new File(pathOf(shot));
        Files.copy(new File(one).toPath(), shotFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // Three photos now, so four children.
        assertEquals(4, form.binding.gridLayout.getChildCount());
        int photoLength = form.getResources().getDimensionPixelSize(R.dimen.simple_photo_length);
        // The items take the simple_photo_length size once laid out; the wait lasts until the
        // first one has that width.
        waitFor(() -> form.binding.gridLayout.getChildAt(0).getWidth() == photoLength, 5); // four photos fit a row

        // Child 1 is the second photo; the viewer gets position 1 and all three local paths in
        // grid order.
        form.binding.gridLayout.getChildAt(1).performClick();
        Intent look = nextStarted(form, 5);
        assertEquals(ViewPhotoActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(1, look.getIntExtra("position", -1));
        assertEquals(Arrays.asList(one, two, shotFile.getAbsolutePath()), look.getStringArrayListExtra("photo_paths"));

        // Count before submitting, to show exactly one house type gets added.
        int before = server.state().getJSONArray("roomLayouts").size();
        form.binding.submitButton.performClick();
        // Submit uploads the cover and each photo before the add call, so it is given a longer
        // wait.
        waitFor(form::isFinishing, 20);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(form.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.state().getJSONArray("roomLayouts").size());
        JSONObject added = newest();
        assertEquals(4, added.getLongValue("ownerId"));
        assertEquals(2, added.getLongValue("officeBuildingId"));
        assertEquals(120, added.getDoubleValue("leaseArea"), 0);
        assertEquals(85.5, added.getDoubleValue("leasePrice"), 0);
        // Typed fields come back as entered, under the server's own key names such as
        // hourseNumber.
        assertEquals("2,15,10,开放式", added.getString("resourceCount") + "," + added.getString("hourseNumber") + ","
                + added.getString("useRate") + "," + added.getString("officeStyle"));
        // rentFree, payment, tenancy and watchTime were never picked here, and they are stored as
        // 1, 1, 2 and 1.
        assertEquals("2,3,5,1,1,1,2,1", added.getString("decorateType") + "," + added.getString("floor") + "," + added.getString("windowDirection")
                + "," + added.getString("isSplit") + "," + added.getString("rentFree") + "," + added.getString("payment")
                + "," + added.getString("tenancy") + "," + added.getString("watchTime"));
        // Byte equality shows the uploaded cover is the picked file; uploadedFile maps the stored
        // coverImg path to the server's copy.
        assertArrayEquals(Files.readAllBytes(new File(coverPath).toPath()), Files.readAllBytes(server.uploadedFile(added.getString("coverImg")).toPath()));
        String[] paths = added.getString("photo").split(",");
        // Three photo paths in grid order, so paths[1] is image two.
        assertEquals(3, paths.length);
        assertArrayEquals(Files.readAllBytes(new File(two).toPath()), Files.readAllBytes(server.uploadedFile(paths[1]).toPath()));
    }

    @Test
    public void edit_loadsTheHouseType_asksBeforeLeavingWithChanges_andUpdates_viewIsReadOnly() throws Exception {
        String token = server.loginToken(freshPhone());
        // Auto approval is on only while the auth and the house type are posted, and the finally
        // turns it off even if a post throws.
        server.setAutoApprove(true);
        try {
            post(token, "/personalAuth/add", "name=owner&cardNum=110101199001011234&cardJustPic=/img/a.png&cardJustBackPic=/img/b.png");
            post(token, "/landlordRoomLayout/add", "officeBuildingId=3&resourceCount=1&leaseArea=100&hourseNumber=10"
                    + "&leasePrice=90&decorateType=1&officeStyle=open&isSplit=1&useRate=80&windowDirection=1&floor=1"
                    + "&rentFree=1&payment=1&tenancy=1&watchTime=1&coverImg=/img/c.png&photo=/img/p1.png,/img/p2.png");
        } finally {
            server.setAutoApprove(false);
        }
        Prefs.markLoggedIn(token);
        // A local user of type 4, set directly instead of loaded from the server.
        MyApplication.userInfo = user(4);
        // The house type just posted has the highest id.
        long id = newest().getLongValue("id");

        AddHouseTypeActivity view = Robolectric.buildActivity(AddHouseTypeActivity.class,
                new Intent().putExtra("mode", 2).putExtra("id", id)).setup().get();
        // The grid shows the stored house type's 2 photos plus one more child.
        waitFor(() -> view.binding.gridLayout.getChildCount() == 3, 10);
        // Mode 2 is read-only: the fields are disabled, and the submit button is disabled and
        // reads 审核中.
        assertFalse(view.binding.submitButton.isEnabled());
        assertEquals("审核中", view.binding.submitButton.getText().toString());
        assertFalse(view.binding.firstEditText.isEnabled());
        assertFalse(view.binding.firstCheckBox.isEnabled());
        fragment(view, R.id.cover_photo_fragment).getPhotoView().performClick();
        Intent look = nextStarted(view, 5);
        assertEquals(ViewPhotoActivity.class.getName(), look.getComponent().getClassName());
        // In view mode the cover opens the viewer with the full URL built from the stored
        // /img/c.png path.
        assertEquals(Arrays.asList("https://files.example/img/c.png"), look.getStringArrayListExtra("photo_paths"));

        AddHouseTypeActivity edit = Robolectric.buildActivity(AddHouseTypeActivity.class,
                new Intent().putExtra("mode", 1).putExtra("id", id)).setup().get();
        // Mode 1 loads the same house type for editing; decorateType 1 shows as 豪装 and building 3
        // under its name.
        waitFor(() -> "100".equals(edit.binding.firstEditText.getText().toString()), 10);
        assertEquals("豪装", edit.binding.firstCheckBox.getText().toString());
        assertEquals("蛇口港湾大厦", edit.binding.drawableTextView.getText().toString());
        assertEquals(3, edit.binding.gridLayout.getChildCount());
        edit.binding.fourthEditText.setText("95");
        // With a field changed, Back asks 确定放弃编辑？ and keeps the screen; dismissing the dialog
        // returns to editing.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        assertEquals("确定放弃编辑？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        edit.binding.submitButton.performClick();
        waitFor(edit::isFinishing, 10);
        // The update keeps the stored cover and photo paths as they were, since no photo was
        // touched.
        JSONObject updated = newest();
        assertEquals(95, updated.getDoubleValue("leasePrice"), 0);
        assertEquals(1, updated.getIntValue("checkState"));
        assertEquals("/img/c.png", updated.getString("coverImg"));
        assertEquals("/img/p1.png,/img/p2.png", updated.getString("photo"));
        // The publish-house pref ends up as 3, the officeBuildingId of this house type.
        assertEquals(3, Prefs.getPublishHouseId());
    }

    @Test
    public void submitStopsAtTheFirstMissingField_andLeavingUntouchedAsksNothing() throws Exception {
        logIn("13800138004", 3);
        int before = server.state().getJSONArray("roomLayouts").size();
        AddHouseTypeActivity form = Robolectric.buildActivity(AddHouseTypeActivity.class).setup().get();
        waitFor(() -> form.binding.drawableTextView.getText().length() > 0, 10);
        // With the form empty, the check stops at 房源数量 and sends nothing.
        form.binding.submitButton.performClick();
        assertEquals("房源数量不能为空", ShadowToast.getTextOfLatestToast());
        form.binding.secondEditText.setText("2");
        form.binding.firstEditText.setText("120");
        form.binding.fifthEditText.setText("15");
        form.binding.fourthEditText.setText("80");
        // With the four number fields filled, the next missing field is the 装修程度 picker, even
        // though office style and use rate are still empty.
        form.binding.submitButton.performClick();
        assertEquals("装修程度不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to arrive, so the unchanged count proves nothing was
        // stored.
        AppTestSupport.settle(1);
        assertEquals(before, server.state().getJSONArray("roomLayouts").size());

        AddHouseTypeActivity untouched = Robolectric.buildActivity(AddHouseTypeActivity.class).setup().get();
        waitFor(() -> untouched.binding.drawableTextView.getText().length() > 0, 10);
        // With nothing edited, Back finishes at once and asks nothing.
        untouched.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(untouched.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Checks the picker box (its picker titled so), turns the wheel to the index and confirms; the box shows the label. */
    private static void choose(AddHouseTypeActivity form, CheckBox box, String title, int index, String label) {
        // The click opens a SelectSimpleDataDialog fragment, and settle(0) runs the pending work
        // that adds it.
        box.performClick();
        AppTestSupport.settle(0);
        SelectSimpleDataDialog dialog = null;
        // If several matching dialogs are added, the loop keeps the last one in list order.
        for (Fragment f : form.getSupportFragmentManager().getFragments())
            if (f instanceof SelectSimpleDataDialog && f.isAdded()) dialog = (SelectSimpleDataDialog) f;
        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals(title, ((TextView) root.findViewById(R.id.select_title)).getText().toString());
        ((WheelView) root.findViewById(R.id.select_items)).setSelectedPosition(index);
        root.findViewById(R.id.select_ok).performClick();
        AppTestSupport.settle(0);
        assertEquals(label, box.getText().toString());
        // After confirming, the box shows the chosen label and is unchecked again.
        assertFalse(box.isChecked());
    }

    private static SelectPhotoFragment fragment(AddHouseTypeActivity form, int id) {
        // Looks up the photo fragment by its container id in the form's layout.
        return (SelectPhotoFragment) form.getSupportFragmentManager().findFragmentById(id);
    }

    /** Taps the photo, chooses 相册 (0) or 拍照 (1) in its menu; returns what it started. */
    private static Intent menu(AddHouseTypeActivity form, SelectPhotoFragment photo, int item) {
        photo.getPhotoView().performClick();
        AppTestSupport.settle(0);
        View menu = photo.menuDialog.getDialog().getWindow().getDecorView();
        ((android.view.ViewGroup) menu.findViewById(R.id.btn_container)).getChildAt(item).performClick();
        // Each menu choice asks for a permission first; granting it on the permission screen lets
        // the pick intent start.
        grantAsked(permissionScreen(form));
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    private static Uri uriOf(String path) {
        // Registers the file as a media-store image row and returns that row's content URI, as the
        // gallery would.
        return PhotoPickTest.DeviceMedia.addRow(path);
    }

    private static String pathOf(Uri uri) {
        // Resolves the camera's output URI to a file path through the DATA column of its media
        // row.
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private JSONObject newest() {
        // Picks the house type with the highest id; get() throws if roomLayouts is empty.
        return server.state().getJSONArray("roomLayouts").stream().map(o -> (JSONObject) o)
                .max((x, y) -> Long.compare(x.getLongValue("id"), y.getLongValue("id"))).get();
    }

    private void logIn(String phone, int type) {
        // Stores a real token for the phone and sets a local user of the given type, without
        // loading that user from the server.
        Prefs.markLoggedIn(server.loginToken(phone));
        MyApplication.userInfo = user(type);
    }

    private static UserInfo user(int type) {
        UserInfo user = new UserInfo();
        user.type = type;
        return user;
    }

}
