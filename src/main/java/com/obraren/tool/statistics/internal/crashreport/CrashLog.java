/*
 * Writes the crash reporter's messages to logcat at info level whatever the debug flag, unlike
 * ToolUtils.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

/**
 * The crash reporter's log.
 */
public class CrashLog {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
