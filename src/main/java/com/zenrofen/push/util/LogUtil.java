/*
 * Routes the push code's logging to android.util.Log at debug and warning levels.
 */
package com.zenrofen.push.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
