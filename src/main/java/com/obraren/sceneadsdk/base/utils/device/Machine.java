package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * What the device tells about itself: its user agents and Android id.
 */
public class Machine {

    /** The user agent of the system WebView. */
    public static String getUserAgentWeb() {
        return WebSettings.getDefaultUserAgent(SceneAdSdk.getApplication());
    }

    /** The user agent of the platform's HTTP stack. */
    public static String getUserAgentHttp() {
        return System.getProperty("http.agent");
    }

    /** The Android id, or "" where the app is not to read it. */
    public static String getDeviceAndroidId(Context context) {
        if (SceneAdSdk.isDisableAndroidId()) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
