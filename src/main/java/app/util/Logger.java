/*
 * Each method forwards one message to android.util.Log: log, d and debug at debug level, info at
 * info, error at error, print at verbose. Forms without a tag use TAG.
 */
package app.util;

import android.util.Log;

/**
 * The app's log: every form writes one line to android.util.Log under the app's tag, or the
 * tag given.
 */
public final class Logger {

    public static final String TAG = "jalratec";

    private Logger() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" instead of handing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void timing(String tag, String msg) {
        // Appends the current epoch milliseconds, so the times of two timing lines can be
        // subtracted to get the time between them.
        Log.i(tag, msg + " at " + System.currentTimeMillis());
    }

    public static void error(Throwable t) {
        // Passing the throwable as the third argument logs its stack trace, not only its text.
        Log.e(TAG, String.valueOf(t), t);
    }
}
