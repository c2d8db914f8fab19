package app.media;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import app.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * app.media [工具包]
 *
 * @描述: 图片工具类
 */

public class ImageUtils {

    /**
     * Overload that routes a Fragment through the Object variant, which picks how to start the
     * camera from the runtime type of the target.
     */
    public static Uri captureImage(String path, String imageName, Fragment fragment, int requestCode) {
        return captureImage(path, imageName, (Object) fragment, requestCode);
    }

    /**
     * 拍照获取图片
     *
     * @param path        图片存储的路径
     * @param imageName   图片名字
     * @param target      启动拍照界面的Activity or Fragment
     */
    public static Uri captureImage(String path, String imageName, Object target, int requestCode) {
        // Returns null without starting the camera when FileUtils.createFile gives no file, which
        // happens when external storage is not mounted.
        File imageFile = FileUtils.createFile(path, imageName);
        if (imageFile == null) return null;

        Uri imageUri = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues contentValues = new ContentValues(1);
        // The MediaStore row points at this file's absolute path; the Uri returned to the caller
        // identifies that row, not the path itself.
        contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        // A target that is neither an Activity nor a Fragment inserts nothing, starts nothing and
        // returns null.
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, requestCode);
        } else if (target instanceof Fragment) {
            Fragment fragment = (Fragment) target;
            Activity activity = fragment.getActivity();
            imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Started through the fragment, so the result is delivered to the fragment's
            // onActivityResult with this requestCode.
            fragment.startActivityForResult(intent, requestCode);
        }
        return imageUri;
    }

    /**
     * 从相册选择图片
     */
    public static void pickImage(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the DATA column for a content Uri, such as one returned from pickImage. Returns null
     * when the query gives no cursor or no row.
     */
    public static String getImagePath(Context context, Uri data) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(data, filePathColumn, null, null, null);
        if (cursor == null) return null;
        boolean found = cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imagePath = found ? cursor.getString(columnIndex) : null;
        cursor.close();
        return imagePath;
    }

    /**
     * The bitmap compressed as JPEG (quality 80) into a byte array; a 150×150 thumb stays well under
     * the 32 KB WeChat allows for thumbData.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

}
