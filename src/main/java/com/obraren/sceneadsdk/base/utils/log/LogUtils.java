/*
 * Wraps android.util.Log at each level behind SceneAdSdk.isDebug(), which is read again on every
 * call. Nothing is written while that flag is false.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * The ad SDK's log, written only while the SDK runs in debug.
 */
public class LogUtils {

    public static boolean isLogEnable() {
        return SceneAdSdk.isDebug();
    }

    public static void logd(String tag, String msg) {
        if (isLogEnable()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (isLogEnable()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logv(String tag, String msg) {
        if (isLogEnable()) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (isLogEnable()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        if (isLogEnable()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void loge(String tag, Throwable throwable) {
        if (isLogEnable()) {
            // The throwable's own text is the message, and Log appends its stack trace.
            Log.e(tag, String.valueOf(throwable), throwable);
        }
    }
}
