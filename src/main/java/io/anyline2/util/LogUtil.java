package io.anyline2.util;

import android.util.Log;

/**
 * Writes the SDK's log lines to the Android log.
 */
public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Stack traces always go out at error level under the tag "Anyline", whatever tag the caller
     * uses elsewhere.
     */
    public static void printStackTrace(Throwable throwable) {
        Log.e("Anyline", Log.getStackTraceString(throwable));
    }
}
