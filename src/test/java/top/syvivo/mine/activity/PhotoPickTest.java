/*
 * Tests the photo picker against a fake device media store: PhotoFolderActivity groups the images
 * into folders and opens MultipleChoicePhotoActivity for one folder with the selection limit, and
 * the chosen paths come back through both screens' results. DeviceMedia is a ContentProvider
 * registered under the media authority; its static row list is filled by addImage and addRow and
 * read by the activities' queries. install must run before any activity is built, so the list
 * starts empty and the provider is registered.
 */
package top.syvivo.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.row;
import static top.syvivo.AppTestSupport.text;
import static top.syvivo.AppTestSupport.waitFor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.selectphoto.activity.MultipleChoicePhotoActivity;
import top.syvivo.selectphoto.activity.PhotoFolderActivity;

/** Picking photos: the device's images by folder, a 4-column grid limited to max, the strip, "完成(n/max)". */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    @Before
    public void start() {
        // Called only for the setup it performs; the server is not used here.
        AppTestSupport.server();
        DeviceMedia.install();
    }

    @Test
    public void foldersThenGrid_limitedToMax_returnTheChosenFiles() {
        // Three images go in Camera and one in Screenshots. The fifth row points at a file that
        // does not exist, and the folder list still shows two folders, Camera with 3 and
        // Screenshots with 1.
        String a = DeviceMedia.addImage("Camera", "a.png", Color.RED);
        String b = DeviceMedia.addImage("Camera", "b.png", Color.GREEN);
        String c = DeviceMedia.addImage("Camera", "c.png", Color.BLUE);
        DeviceMedia.addImage("Screenshots", "s.png", Color.GRAY);
        DeviceMedia.addRow(new File(DeviceMedia.root(), "Gone/x.png").getPath()); // a row whose file was deleted

        PhotoFolderActivity folders = Robolectric.buildActivity(PhotoFolderActivity.class,
                new Intent().putExtra("max_choice_count", 2)).setup().get();
        RecyclerView folderList = folders.recyclerView;
        waitFor(() -> folderList.getAdapter().getItemCount() == 2, 5);
        assertEquals("Camera", text(row(folderList, 0), R.id.tv_folder_name));
        assertEquals("3张", text(row(folderList, 0), R.id.tv_folder_size));
        assertEquals("1张", text(row(folderList, 1), R.id.tv_folder_size));
        row(folderList, 0).performClick();
        // A folder tap starts the grid for a result and passes the same limit of 2 through.
        Intent open = shadowOf(folders).getNextStartedActivityForResult().intent;
        assertEquals(2, open.getIntExtra("max_choice_count", 0));

        MultipleChoicePhotoActivity grid = Robolectric.buildActivity(MultipleChoicePhotoActivity.class, open).setup().get();
        assertEquals(4, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        waitFor(() -> grid.recyclerView.getAdapter().getItemCount() == 3, 5);
        Button done = grid.confirmButton;
        LinearLayout strip = grid.selectedContainer;
        // Trace with a limit of 2: tapping 0 and 1 gives "完成(2/2)"; tapping 2 is refused with a
        // toast, and the strip keeps 2 items. Tapping 0 again deselects it (1/2, strip 1), and
        // then 2 can be chosen.
        tap(grid, 0);
        tap(grid, 1);
        assertEquals("完成(2/2)", done.getText().toString());
        tap(grid, 2);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(row(grid.recyclerView, 2).isSelected());
        assertEquals(2, strip.getChildCount());
        tap(grid, 0);
        assertEquals("完成(1/2)", done.getText().toString());
        assertEquals(1, strip.getChildCount());
        tap(grid, 2);
        assertTrue(row(grid.recyclerView, 2).isSelected());

        done.performClick();
        // Done returns result code 1 with the chosen paths b and c under "files".
        assertEquals(1, shadowOf(grid).getResultCode());
        Intent result = shadowOf(grid).getResultIntent();
        assertEquals(Arrays.asList(b, c), result.getStringArrayListExtra("files"));
        // Hands the grid's result back to the folder screen, which must finish with the same code
        // and list.
        shadowOf(folders).receiveResult(open, 1, result);
        assertTrue(folders.isFinishing());
        assertEquals(1, shadowOf(folders).getResultCode());
        assertEquals(Arrays.asList(b, c), shadowOf(folders).getResultIntent().getStringArrayListExtra("files"));
    }

    private static void tap(MultipleChoicePhotoActivity grid, int position) {
        // The tap goes to the iv_pré view inside the cell, not to the cell itself.
        row(grid.recyclerView, position).findViewById(R.id.iv_pré).performClick();
    }

    /**
     * The device's media store (the "media" provider Android has and Robolectric lacks): rows of
     * images with their file path (DATA), inserted and queried through the ContentResolver.
     */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static, so rows added by the static helpers are seen by whatever provider instance
         * Robolectric creates; install clears it for each test.
         */
        private static final List<ContentValues> ROWS = new ArrayList<>();

        /** Registers the provider for this test's application; starts with no images. */
        static void install() {
            ROWS.clear();
            // Registers under MediaStore.AUTHORITY, so the EXTERNAL_CONTENT_URI queries made by
            // the app reach this class.
            Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        }

        static File root() {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        }

        /** Writes a small PNG of one colour into the folder and adds it to the media store; returns its path. */
        static String addImage(String folder, String name, int color) {
            File file = new File(new File(root(), folder), name);
            // Creates the folder chain first, or the stream cannot open the file; a write failure
            // throws AssertionError and fails the test.
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The row stores getPath() while the caller gets getAbsolutePath(); the test compares
            // the result list against the latter.
            addRow(file.getPath());
            return file.getAbsolutePath();
        }

        /** A content Uri of the media store for this path, as a gallery returns. */
        static Uri addRow(String path) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns follow the caller's projection; a column the row lacks comes back as
            // null.
            MatrixCursor cursor = new MatrixCursor(projection);
            String last = uri.getLastPathSegment();
            for (ContentValues row : ROWS) {
                // A numeric last segment selects one row by _ID, so ".../media/3" returns the
                // third insert. Any other URI, such as the table URI, returns every row in
                // insertion order. Selection, arguments and sort order are ignored.
                if (last.matches("\\d+") && !last.equals(row.getAsString(BaseColumns._ID))) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // IDs are the 1-based insertion position, and the returned Uri appends the new size,
            // which is the same number: the first insert yields id 1 and ".../1".
            row.put(BaseColumns._ID, ROWS.size() + 1);
            ROWS.add(row);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ROWS.size());
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as an image.
            return "image/*";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows can't be removed or changed; both calls report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
