/*
 * Gates every log call on a flag that stays false until setDebug(true), so nothing is written
 * before that call.
 */
package com.obraren.tool.utils;

import android.util.Log;

/**
 * The tool SDK's logging; it logs only in debug.
 */
public class ToolUtils {

    private static final String TAG = "tool";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        // Goes through log, so it too writes at info level and only in debug.
        log(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
