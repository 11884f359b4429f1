/*
 * Holds the id of the ad position to load, fixed when the request is made.
 */
package com.obraren.sceneadsdk.base.common.ad;

/**
 * Which ad position to load.
 */
public class SceneAdRequest {

    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }
}
