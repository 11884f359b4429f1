/*
 * Wraps each statistics event, such as those of ContentStatistics, in its own upload request, sent
 * as soon as it arrives. One instance per process, created lazily.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the ad SDK's statistics events and uploads each to the server's statistics endpoint.
 */
public class AdEventStore {

    /**
     * volatile so that double-checked locking publishes a fully built instance.
     */
    private static volatile AdEventStore instance;
    private final Context context;

    private AdEventStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdEventStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventStore.class) {
                if (instance == null) {
                    instance = new AdEventStore(context);
                }
            }
        }
        return instance;
    }

    public void saveEvent(String event, JSONObject properties) {
        JSONObject data = new JSONObject();
        try {
            data.put("event", event);
            // The server receives the body {"event": event, "properties": {...}}, with the
            // properties nested as one object.
            data.put("properties", properties);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NetRequest.requestBuilder(context)
                .url(ApiUrls.getBaseUrl() + "stat/upload")
                .method(com.android.volley.Request.Method.POST)
                .requestData(data)
                .onError(error -> LogUtils.logd("AdEventStore", "upload failed: " + error))
                .build()
                .request();
    }
}
