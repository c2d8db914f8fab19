/*
 * Formats dates with one SimpleDateFormat per thread, kept in a ThreadLocal because
 * SimpleDateFormat is not thread-safe. Each call reapplies the requested pattern to that cached
 * formatter.
 */
package app.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * app.util.date [工具包]
 *
 * @描述: 日期工具类
 */

public class DateUtils {

    public static final Object lock = new Object();

    public static final ThreadLocal<SimpleDateFormat> formatterCache = new ThreadLocal<>();

    public static SimpleDateFormat getFormatter(String pattern) throws RuntimeException {
        SimpleDateFormat formatter = formatterCache.get();
        if (formatter == null) {
            synchronized (lock) {
                if (formatter == null) {
                    formatter = new SimpleDateFormat(pattern);
                    formatter.setLenient(false);
                    formatterCache.set(formatter);
                }
            }
        }
        // The cached formatter keeps the last pattern it was given, so the pattern is reapplied on
        // every call. Lenient parsing stays off from creation.
        formatter.applyPattern(pattern);
        return formatter;
    }

    /**
     * 日期转字符串
     */
    public static String format(Date date, String pattern) {
        String value = null;
        try {
            // A null date gives null, and so does any formatting exception, such as one from an
            // invalid pattern.
            if (date == null) return value;
            value = getFormatter(pattern).format(date);
        } catch (Exception e) {

        }
        return value;
    }
}
