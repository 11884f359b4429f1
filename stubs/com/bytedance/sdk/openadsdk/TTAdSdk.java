/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): it loads a plain ad for a code id that is
 * not empty, and fires the SDK's own callbacks when the ad is shown.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
