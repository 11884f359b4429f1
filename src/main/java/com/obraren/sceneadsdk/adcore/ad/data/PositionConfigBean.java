/*
 * Plain properties filled by fastjson from AdConfigController's position/config reply, matched by
 * field name. A field missing from the reply keeps its default: null, or 0.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * An ad position's config from the server: its sources, in the order to try them.
 */
public class PositionConfigBean {

    private String positionId;
    private String positionName;
    private int positionType;
    /**
     * The sources of the position, in list order. It stays null when the reply has no adConfig.
     */
    private List<PositionConfigItem> adConfig;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * One source of a position: the ad network, its ids for the placement, the kind of ad, and whether
     * the network bids for it (property 5).
     */
    public static class PositionConfigItem {
        /**
         * Each item is read by AdLoader's constructor. adId becomes both the loader's positionId
         * and its placement, adId2 its unit, and property and adType are copied as they are.
         */
        private String adPlatform;
        private String appId;
        private String adId;
        private String adId2;
        private int adType;
        private int property;
        /**
         * The configured eCPM, 0.0 when absent. AdLoader.getEcpmByProperty falls back to it
         * whenever the loader cannot price its own ad. For example, a source with ecpm 12.5 that
         * tells no price compares at 12.5 in compareGroupAdLoaderEcpm.
         */
        private double ecpm;

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdId2() {
            return adId2;
        }

        public void setAdId2(String adId2) {
            this.adId2 = adId2;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }
    }
}
