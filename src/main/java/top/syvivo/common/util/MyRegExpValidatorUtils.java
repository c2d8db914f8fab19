package top.syvivo.common.util;

import android.text.TextUtils;

/**
 * Format checks for user input.
 */
public class MyRegExpValidatorUtils {

    /** An 11-digit mainland mobile number, 13x to 19x. */
    public static boolean isMobileNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }
}
