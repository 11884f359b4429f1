package com.obraren.content;

import android.util.Log;

/**
 * The content SDK's log. It is on where the tag ContentLog is loggable at DEBUG
 * (adb shell setprop log.tag.ContentLog DEBUG).
 */
public class ContentLog {

    private static final String TAG = "ContentLog";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    /** A developer's error: logged with its stack while the log is on. */
    public static void developE(Throwable throwable) {
        e(TAG, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        if (isDebug()) {
            Log.e(tag, String.valueOf(throwable), throwable);
        }
    }

    /** A log for the developers of the content SDK. */
    public static void developD(String tag, String msg) {
        d(tag, msg);
    }
}
