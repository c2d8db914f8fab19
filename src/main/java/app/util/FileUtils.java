/*
 * Creates an empty file under external storage and returns null only when storage is not mounted.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * app.util [工具包]
 *
 * @描述: 文件工具类
 */

public class FileUtils {

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File createFile(String path, String fileName) {
        if (!isSdCardMounted()) return null;

        // path is appended directly to the storage root string, so it needs a leading "/".
        File imageDir = new File(Environment.getExternalStorageDirectory().toString() + path);
        if (!imageDir.exists()) imageDir.mkdirs();

        File imageFile = new File(imageDir, fileName);
        // An existing file is deleted first, so the result is a new empty file. A createNewFile
        // failure is only printed, and the File is still returned.
        if (imageFile.exists()) imageFile.delete();
        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }
}
