/*
 * Wraps android.util.Log so that a message longer than 4000 characters is written as several
 * entries. Each level method checks the length, passes long text to StringUtil.splitLongString
 * with that limit, and logs the returned pieces in order under the same tag. Shorter or null
 * messages go to Log unchanged.
 */
package com.velvirio.core.log;

import android.util.Log;

import com.velvirio.core.util.StringUtil;

import java.util.List;

public class Logger {

    /**
     * The limit is in characters and sits below the roughly 4 KB that a single logcat entry holds.
     */
    private static final int LOG_MAX_LENGTH = 4000;
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static void v(String tag, String msg) {
        if (msg != null && msg.length() > LOG_MAX_LENGTH) {
            List<String> longStringList = StringUtil.splitLongString(msg, LOG_MAX_LENGTH);
            for (String str : longStringList) {
                Log.v(tag, str);
            }
        } else {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (msg != null && msg.length() > LOG_MAX_LENGTH) {
            List<String> longStringList = StringUtil.splitLongString(msg, LOG_MAX_LENGTH);
            for (String str : longStringList) {
                Log.d(tag, str);
            }
        } else {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (msg != null && msg.length() > LOG_MAX_LENGTH) {
            List<String> longStringList = StringUtil.splitLongString(msg, LOG_MAX_LENGTH);
            for (String str : longStringList) {
                Log.i(tag, str);
            }
        } else {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (msg != null && msg.length() > LOG_MAX_LENGTH) {
            List<String> longStringList = StringUtil.splitLongString(msg, LOG_MAX_LENGTH);
            for (String str : longStringList) {
                Log.w(tag, str);
            }
        } else {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (msg != null && msg.length() > LOG_MAX_LENGTH) {
            List<String> longStringList = StringUtil.splitLongString(msg, LOG_MAX_LENGTH);
            for (String str : longStringList) {
                Log.e(tag, str);
            }
        } else {
            Log.e(tag, msg);
        }
    }

    /**
     * Unlike the other methods, this one does not split long messages, so the message and the
     * stack trace go to Log in a single call.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
