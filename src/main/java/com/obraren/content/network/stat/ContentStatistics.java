package com.obraren.content.network.stat;

import com.obraren.sceneadsdk.adcore.ad.controller.AdEventStore;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content SDK's statistics: a request gathers the properties of one event, then uploads them.
 */
public class ContentStatistics {

    /**
     * One event's properties, put one by one.
     */
    public static class ContentStatisticsRequest {

        private final String event;
        private final JSONObject properties = new JSONObject();

        public ContentStatisticsRequest(String event) {
            this.event = event;
        }

        public ContentStatisticsRequest put(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        /**
         * Uploads the event with its properties to the statistics server.
         */
        public void request() {
            AdEventStore.getInstance(SceneAdSdk.getApplication()).saveEvent(event, properties);
        }
    }
}
