/*
 * Logging wrapper reached through a lazily created shared instance. error and debug pass text to
 * Android's Log only after setDebugEnabled(true), because debugEnabled starts false.
 */
package app.log;

import android.util.Log;

/**
 * app.log [工具包]
 *
 * @描述: 日志工具类
 */

public class LogHelper {

    public static LogHelper instance;
    public static Object lock = new Object();
    public boolean debugEnabled;

    /**
     * Double-checked creation under lock, so concurrent first calls still share one instance.
     */
    public static LogHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) instance = new LogHelper();
            }
        }
        return instance;
    }


    public void error(String tag, String text) {
        if (debugEnabled) Log.e(tag, text);
    }

    public void debug(String tag, String text) {
        if (debugEnabled) Log.d(tag, text);
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

}
