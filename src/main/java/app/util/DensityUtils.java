/*
 * Reads the context's display metrics to report the screen width and to convert dp or sp into
 * whole pixels.
 */
package app.util;

import android.content.Context;

/**
 * app.util [工具包]
 *
 * @描述: 屏幕尺寸与单位换算工具
 */

public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 2.75 gives
        // 8.25 + 0.5, which truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
