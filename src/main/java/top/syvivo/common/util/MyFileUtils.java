package top.syvivo.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class MyFileUtils {

    /**
     * 将文件读取到字节数组
     */
    public static byte[] getByteArrayByFile(File file) {
        // The whole file is read into memory in 1000-byte chunks. Any exception returns null, so
        // callers must check for null. The file is closed on every path.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, n);
            }
            byte[] bytes = outputStream.toByteArray();
            outputStream.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
