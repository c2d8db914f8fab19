/*
 * Collects the file paths of images known to the media store and groups them by their parent
 * folder name. loadAllImagePaths queries the external images table and keeps the paths whose files
 * exist. groupImagesByFolder turns that list into PhotoFolder objects, one per distinct folder
 * name, in first-seen order, using getParentFolderName for the key.
 */
package app.photo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.syvivo.common.MyApplication;
import top.syvivo.selectphoto.PhotoFolder;

/**
 * 照片文件夹
 *
 */

public class PhotoFolders {
    /**
     * 加载所有手机中的图片的路径 imgPaths
     */
    public static ArrayList<String> loadAllImagePaths() {
//         获取选择图片的intent
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The Intent is never started; it only carries the external images Uri, which getData
        // hands back here.
        Uri uri = intent.getData(); // 图片库的Uri

        ArrayList<String> imgPaths = new ArrayList<String>();
        // 从系统表中查询制定的uri包含的图片的信息
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        // No selection and no sort order are given, so every row comes back in the provider's
        // default order.
        Cursor cursor = MyApplication.getContext().getContentResolver().query(uri,
                    projection, null, null, null);

        // A null cursor yields an empty list, so this method never returns null.
        if (cursor == null) return imgPaths;
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File file = new File(path);
            // Rows whose file no longer exists on disk are skipped.
            if (file.exists()) {
                imgPaths.add(file.getAbsolutePath()); // 存储路径
            }
        }
        cursor.close();
        return imgPaths;
    }

    /**
     * 将所有图片的路径按文件夹的方式分组
     */
    public static List<PhotoFolder> groupImagesByFolder() {
        List<PhotoFolder> imgGroup = new ArrayList<PhotoFolder>();
        List<String> imgPaths = loadAllImagePaths();
        if (imgPaths != null) {
            // Keyed by the last folder name only, so /a/DCIM/x.jpg and /b/DCIM/y.jpg end up in one
            // PhotoFolder named DCIM.
            Map<String, PhotoFolder> folderMap = new HashMap<String, PhotoFolder>();
            for (String imgPath : imgPaths) {
                String parentFolderName = getParentFolderName(imgPath);
                if (folderMap.containsKey(parentFolderName)) {
                    folderMap.get(parentFolderName).images.add(imgPath);
                    continue;
                } else {
                    PhotoFolder imageFolder = new PhotoFolder();
                    imageFolder.name = parentFolderName;
                    imageFolder.images.add(imgPath); // 加载第一个图片路径
                    imgGroup.add(imageFolder);
                    folderMap.put(parentFolderName, imageFolder);
                }
            }
        }
        return imgGroup;
    }

    /**
     * 获取当前自己file的父文件夹名称
     *
     * @param filePath 文件路径
     * @return 父文件夹名字
     */
    public static String getParentFolderName(String filePath) {
        String[] strArray = filePath.split("/");
        if (strArray != null) {
            // Takes the second-to-last segment: /storage/DCIM/a.jpg splits into "", storage, DCIM
            // and a.jpg, giving DCIM.
            return strArray[strArray.length - 2];
        }
        return null;
    }
}
