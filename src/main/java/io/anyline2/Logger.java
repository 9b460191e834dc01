package io.anyline2;

import android.util.Log;

/**
 * Logs the SDK's errors.
 */
public class Logger {
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void logError(String tag, String message, Throwable throwable) {
        // Writes at error level to logcat, with the throwable's stack trace.
        Log.e(tag, message, throwable);
    }
}
