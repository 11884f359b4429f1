/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk): it loads a plain ad for a placement id other than 0,
 * and fires the SDK's own callbacks when the ad is shown.
 */
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager loadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
