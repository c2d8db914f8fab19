/*
 * Tests the identification screens against the in-process AppServer. Photos are supplied through a
 * content provider registered under the "media" authority, which plays the device's media store.
 * choosePhoto goes through the real SelectPhotoFragment flow: it taps the photo, picks a menu item
 * and grants the permission, then sends a result shaped like the gallery's or the camera's reply.
 * Test images are PNGs of random opaque pixels, so their file size grows with their area and the
 * compression path can be forced. After each submit, the tests compare the server's auth record
 * and the uploaded bytes with the files chosen.
 */
package top.syvivo.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.freshPhone;
import static top.syvivo.AppTestSupport.grantAsked;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.permissionScreen;
import static top.syvivo.AppTestSupport.post;
import static top.syvivo.AppTestSupport.serverUser;
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.core.Prefs;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.selectphoto.fragment.SelectPhotoFragment;

/** Identification: the chooser, personal (two ID photos, ID number) and company (Chinese name, 18-char code, licence). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentificationTest {
    /**
     * Tags of the menu items in the photo dialog; openPicker finds the item view by
     * findViewWithTag with these values.
     */
    private static final int ALBUM = 0;
    private static final int CAMERA = 1;
    private AppServer server;
    private String phone;
    /**
     * JUnit creates a new test instance per test, so each test gets an empty provider whose ids
     * start again at 1.
     */
    private final MediaStoreStandIn media = new MediaStoreStandIn();

    @Before
    public void logIn() {
        server = AppTestSupport.server();
        phone = freshPhone();
        Prefs.markLoggedIn(server.loginToken(phone));
        // Maps the "media" authority to the provider, so MediaStore content URIs resolved by the
        // screens reach it.
        ShadowContentResolver.registerProviderInternal("media", media);
        // Code that checks external storage state sees it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void chooserOpensCompanyOrPersonal_andClosesWhenOneSucceeds() {
        IdentificationActivity chooser = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        // leftLayout opens the company screen and rightLayout the personal one.
        chooser.binding.leftLayout.performClick();
        assertEquals(CompanyIdentificationActivity.class.getName(), nextStarted(chooser, 5).getComponent().getClassName());
        chooser.binding.rightLayout.performClick();
        Intent personal = nextStarted(chooser, 5);
        assertEquals(PersonalIdentificationActivity.class.getName(), personal.getComponent().getClassName());

        // A canceled result leaves the chooser open; only RESULT_OK finishes it.
        shadowOf(chooser).receiveResult(personal, Activity.RESULT_CANCELED, null);
        assertFalse(chooser.isFinishing());
        shadowOf(chooser).receiveResult(personal, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void personalSendsNameIdNumberAndBothPhotos_compressingOneAboveOneMiB() throws Exception {
        // Random pixels keep PNG from shrinking the data. 800×800 is 640,000 pixels at about 3
        // bytes each, roughly 1.9 MB, above the 1 MiB limit; 40×30 is about 3.6 KB.
        File front = image("front.png", 40, 30);
        File back = image("back.png", 800, 800);
        assertTrue(back.length() > 1024 * 1024);
        PersonalIdentificationActivity screen = Robolectric.buildActivity(PersonalIdentificationActivity.class).setup().get();
        // phoneEdit holds the person's name and inputEdit the ID number.
        screen.binding.phoneEdit.setText("张三");
        screen.binding.inputEdit.setText("110101199003071234");
        // The front photo comes from the album and the back from the camera, so both reply shapes
        // are covered.
        choosePhoto(screen, screen.firstPhotoFragment, ALBUM, front);
        choosePhoto(screen, screen.secondPhotoFragment, CAMERA, back);

        screen.binding.confirmButton.performClick();
        waitFor(screen::isFinishing, 30);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.tip_auth_complete), ShadowToast.getTextOfLatestToast());
        JSONObject auth = serverUser(phone).getJSONObject("auth");
        assertEquals("personal", auth.getString("kind"));
        assertEquals("张三", auth.getString("name"));
        assertEquals("110101199003071234", auth.getString("cardNum"));
        // The small front photo reaches the server byte for byte unchanged.
        assertArrayEquals(Files.readAllBytes(front.toPath()), uploaded(auth.getString("cardJustPic")));
        byte[] sentBack = uploaded(auth.getString("cardJustBackPic"));
        // The oversized back photo must come in at no more than 1024 × 1024 bytes, and its first
        // two bytes are the JPEG start marker.
        assertTrue(sentBack.length <= 1024 * 1024);
        assertEquals((byte) 0xFF, sentBack[0]); // compressed to JPEG
        assertEquals((byte) 0xD8, sentBack[1]);
    }

    @Test
    public void personalAsksForEachMissingPhoto() throws Exception {
        // No ID number is entered, yet the photo toasts appear, so the photo checks run before any
        // ID number check.
        PersonalIdentificationActivity screen = Robolectric.buildActivity(PersonalIdentificationActivity.class).setup().get();
        screen.binding.phoneEdit.setText("张三");
        screen.binding.confirmButton.performClick();
        // The front photo is asked for first; once it is chosen, the back photo is asked for.
        assertEquals(screen.getString(R.string.tip_upload_id_photo), ShadowToast.getTextOfLatestToast());
        choosePhoto(screen, screen.firstPhotoFragment, ALBUM, image("front.png", 40, 30));
        screen.binding.confirmButton.performClick();
        assertEquals(screen.getString(R.string.tip_upload_id_photo_back), ShadowToast.getTextOfLatestToast());
        // Settling the looper before the check shows that neither refused submit reached the
        // server.
        settle(1);
        assertNull(serverUser(phone).get("auth"));
    }

    @Test
    public void companyKeepsChineseNameAndSendsCodeWithUploadedLicence() throws Exception {
        File licence = image("licence.png", 60, 40);
        CompanyIdentificationActivity screen = Robolectric.buildActivity(CompanyIdentificationActivity.class).setup().get();
        // The name field keeps only Chinese characters: the Latin letters, the space and the digit
        // vanish, so 深圳abc科技 有限公司1 becomes 深圳科技有限公司.
        screen.binding.companyNameEdit.setText("深圳abc科技 有限公司1");
        assertEquals("深圳科技有限公司", screen.binding.companyNameEdit.getText().toString());
        // An 18-character code, the only length the screen accepts.
        screen.binding.creditCodeEdit.setText("91440300MA5F00000X");
        choosePhoto(screen, screen.photoFragment, ALBUM, licence);

        screen.binding.submitButton.performClick();
        waitFor(screen::isFinishing, 30);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.tip_company_auth_submitted), ShadowToast.getTextOfLatestToast());
        JSONObject auth = serverUser(phone).getJSONObject("auth");
        assertEquals("enterprise", auth.getString("kind"));
        assertEquals("深圳科技有限公司", auth.getString("name"));
        assertEquals("91440300MA5F00000X", auth.getString("creditCode"));
        // The small licence image is sent unchanged.
        assertArrayEquals(Files.readAllBytes(licence.toPath()), uploaded(auth.getString("businessLicensePic")));
    }

    @Test
    public void photoChosenAgainAfterARefusedSubmitIsTheOneSent() throws Exception {
        // The post goes with the token logged in at setup, so this user already has an auth record
        // under review.
        post(Prefs.getToken(), "/personalAuth/add", "name=owner&cardJustPic=/img/a.png&cardJustBackPic=/img/b.png");
        // under review already: the server refuses both screens' first submit
        PersonalIdentificationActivity personal = Robolectric.buildActivity(PersonalIdentificationActivity.class).setup().get();
        personal.binding.phoneEdit.setText("张三");
        choosePhoto(personal, personal.firstPhotoFragment, ALBUM, image("front.png", 40, 30));
        choosePhoto(personal, personal.secondPhotoFragment, ALBUM, image("back.png", 40, 30));
        personal.binding.confirmButton.performClick();
        CompanyIdentificationActivity company = Robolectric.buildActivity(CompanyIdentificationActivity.class).setup().get();
        company.binding.companyNameEdit.setText("深圳科技有限公司");
        company.binding.creditCodeEdit.setText("91440300MA5F00000X");
        choosePhoto(company, company.photoFragment, ALBUM, image("licence.png", 60, 40));
        company.binding.submitButton.performClick();
        // Both fields become non-null once each screen holds an uploaded path for its last photo;
        // settling afterwards lets the refused replies arrive.
        waitFor(() -> personal.secondPhotoUrl != null && company.uploadedFilePath != null, 30);
        settle(2);

        // Switching the Prefs token mid-test makes the same open screens submit as a new user next
        // time.
        String other = freshPhone(); // a user the server takes the second submits from
        Prefs.markLoggedIn(server.loginToken(other));
        File back = image("back2.png", 50, 30);
        // A new back photo replaces the first one. The record of the second user holds exactly
        // these bytes, showing the earlier upload is not reused.
        choosePhoto(personal, personal.secondPhotoFragment, ALBUM, back);
        personal.binding.confirmButton.performClick();
        waitFor(personal::isFinishing, 30);
        assertArrayEquals(Files.readAllBytes(back.toPath()), uploaded(serverUser(other).getJSONObject("auth").getString("cardJustBackPic")));

        // The same check for the company screen, submitted as a third user.
        String third = freshPhone();
        Prefs.markLoggedIn(server.loginToken(third));
        File licence = image("licence2.png", 50, 40);
        choosePhoto(company, company.photoFragment, ALBUM, licence);
        company.binding.submitButton.performClick();
        waitFor(company::isFinishing, 30);
        assertArrayEquals(Files.readAllBytes(licence.toPath()), uploaded(serverUser(third).getJSONObject("auth").getString("businessLicensePic")));
    }

    @Test
    public void companyToastsEachMissingField_andRejectsCodeNotOf18Chars() {
        CompanyIdentificationActivity screen = Robolectric.buildActivity(CompanyIdentificationActivity.class).setup().get();
        screen.binding.creditCodeEdit.setText("91440300MA5F00000X");
        // A name with no Chinese characters is emptied entirely, and with no name the submit
        // button stays disabled even though a code is filled.
        screen.binding.companyNameEdit.setText("abc 123");
        assertEquals("", screen.binding.companyNameEdit.getText().toString());
        assertFalse(screen.binding.submitButton.isEnabled());

        screen.binding.companyNameEdit.setText("深圳科技");
        // A code of only spaces counts as empty.
        screen.binding.creditCodeEdit.setText("   ");
        screen.binding.submitButton.performClick();
        assertEquals(screen.getString(R.string.tip_credit_code_empty), ShadowToast.getTextOfLatestToast());
        // Seventeen characters fail the length rule with the format message.
        screen.binding.creditCodeEdit.setText("91440300MA5F00000");
        screen.binding.submitButton.performClick();
        assertEquals("统一社会信用代码格式错误", ShadowToast.getTextOfLatestToast());
        // With a valid code, the missing licence photo is the last check before sending.
        screen.binding.creditCodeEdit.setText("91440300MA5F00000X");
        screen.binding.submitButton.performClick();
        assertEquals(screen.getString(R.string.tip_company_license_none), ShadowToast.getTextOfLatestToast());
        // Settling lets any stray request finish before confirming that no auth record was
        // created.
        settle(1);
        assertNull(serverUser(phone).get("auth"));
    }

    /** Taps the photo, picks album or camera in its menu, grants the permission and answers as the picker or camera would. */
    private void choosePhoto(Activity screen, SelectPhotoFragment fragment, int item, File image) throws Exception {
        // The picker or camera intent is whatever the fragment starts after the menu tap and the
        // permission grant.
        Intent pick = openPicker(screen, fragment, item);
        if (item == ALBUM) {
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The album reply carries a content URI the provider knows, so the fragment can query
            // its DATA path.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media.add(image)));
        } else {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
            // The camera reply carries no data. The id in the output URI must be one the provider
            // gave out through insert, and the image is copied to that row's DATA path, as a
            // camera would write it.
            Uri output = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(image.toPath(), new File(media.paths.get(ContentUris.parseId(output))).toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
        }
        // A non-null photo URI shows the fragment accepted the reply.
        assertTrue(fragment.getPhotoUri() != null);
    }

    /** Taps the photo, picks the menu item, grants the permission asked; returns what the fragment then starts. */
    private Intent openPicker(Activity screen, SelectPhotoFragment fragment, int item) {
        fragment.getPhotoView().performClick();
        // The menu dialog appears asynchronously, so the wait covers both its creation and its
        // showing.
        waitFor(() -> fragment.menuDialog.getDialog() != null && fragment.menuDialog.getDialog().isShowing(), 5);
        fragment.menuDialog.getDialog().getWindow().getDecorView().findViewWithTag(item).performClick();

        // Granting the permission the screen asked for is what lets the fragment go on to start
        // the picker.
        grantAsked(permissionScreen(screen));
        return nextStarted(screen, 5);
    }

    /** A PNG of random pixels (so it does not compress) in the app's cache folder. */
    private static File image(String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        // Seeding with the width makes the pixels the same on every run; images of equal width
        // share a seed and so share their leading pixels.
        Random random = new Random(width);
        // Alpha is forced to opaque while the 24 colour bits are random.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private byte[] uploaded(String path) throws Exception {
        // uploadedFile gives null for a path the server never stored, which the message reports.
        File file = server.uploadedFile(path);
        assertTrue("not uploaded: " + path, file != null);
        return Files.readAllBytes(file.toPath());
    }

    /** Plays the device's media store: rows of image files, answering their DATA column. */
    static final class MediaStoreStandIn extends ContentProvider {
        /**
         * Row id to file path; insert fills it, and query and the camera branch of choosePhoto
         * read it.
         */
        final Map<Long, String> paths = new HashMap<>();

        Uri add(File file) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids come from the map size: the first insert gets 1, the second 2. Since delete
            // removes nothing, ids never repeat.
            long id = paths.size() + 1;
            paths.put(id, values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor always has the DATA column, but it holds a row only for a known id; an
            // unknown id yields an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            String path = paths.get(ContentUris.parseId(uri));
            if (path != null) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
