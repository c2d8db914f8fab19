/*
 * Builds the app's storage paths once, when the class loads, as subdirectories of the context's
 * external files directory, with temp photos nested under the temp directory.
 */
package app.cache;

import top.syvivo.common.MyApplication;

public class PathConfig {
    public static final String rootDir = MyApplication.getContext().getExternalFilesDir(null).getPath();
    public static final String photoDir = rootDir + "/photo";
    public static final String tempDir = rootDir + "/temp";
    public static final String fileCacheDir = rootDir + "/fCache";
    public static final String tempPhotoDir = tempDir + "/photo";
}
