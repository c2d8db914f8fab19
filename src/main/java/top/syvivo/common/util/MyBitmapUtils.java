/*
 * Shrinks a picture file on a background thread and hands the JPEG bytes back through a callback.
 */
package top.syvivo.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public class MyBitmapUtils {

    public interface CompressCallBack {
        void onCompressFinish(ByteArrayOutputStream outputStream);
    }

    /**
     * On a new thread, scales the picture down to fit maxWidth x maxHeight and compresses it as
     * JPEG, lowering the quality until it fits maxBytes (or the quality reaches 10). The callback
     * runs on that thread.
     */
    public static void compressPicture(final int maxWidth, final int maxHeight, final long maxBytes, final String path, final CompressCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sampleSize = 1;
                // Doubles the sample size while halving once more still leaves both sides at or
                // above the limit. For example, a 4000x3000 file with a 1000x1000 limit gets 2,
                // because 3000/4 = 750 stops it; the file then decodes at 2000x1500.
                while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
                    sampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // A file that fails to decode leaves bitmap null and scale 1, so the callback gets
                // an empty stream. For 2000x1500 this gives min(0.5, 0.67) = 0.5, scaled to
                // 1000x750.
                float scale = bitmap == null ? 1f : Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
                if (scale < 1f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int quality = 100;
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    // Quality steps 100, 90 … 10, so there are at most nine re-encodings. At 10
                    // the output is kept even if it is still over maxBytes.
                    while (outputStream.size() > maxBytes && quality > 10) {
                        outputStream.reset();
                        quality -= 10;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    }
                }
                // Called in every case, on the worker thread.
                callBack.onCompressFinish(outputStream);
            }
        }).start();
    }
}
