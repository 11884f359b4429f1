/*
 * Forwards ad events to the analytics tracker through one shared instance: execUpload hands the
 * event name and its properties straight to SensorsTracker.trackEvent.
 */
package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.obraren.tool.statistics.SensorsTracker;

import org.json.JSONObject;

/**
 * Sends chosen ad events to the app's analytics as well.
 */
public class ThirdPartyStatistics {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ThirdPartyStatistics instance = new ThirdPartyStatistics();

    public static ThirdPartyStatistics getInstance() {
        return instance;
    }

    public void execUpload(Context context, String event, JSONObject properties) {
        SensorsTracker.trackEvent(event, properties);
    }
}
