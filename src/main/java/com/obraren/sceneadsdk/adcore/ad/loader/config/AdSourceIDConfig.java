/*
 * Pairs a source name with an app id, both fixed once the object is built.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

/**
 * The media id of this app at one ad source.
 */
public class AdSourceIDConfig {

    private final String sourceName;
    private final String appId;

    public AdSourceIDConfig(String sourceName, String appId) {
        this.sourceName = sourceName;
        this.appId = appId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        // A source "A" with app id "7" prints as "A=7"; a null part prints as "null".
        return sourceName + "=" + appId;
    }
}
