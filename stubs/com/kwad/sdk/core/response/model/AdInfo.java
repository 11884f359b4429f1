/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk): it loads a plain ad for a placement id other than 0,
 * and fires the SDK's own callbacks when the ad is shown.
 */
package com.kwad.sdk.core.response.model;

public class AdInfo {

    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    /** A plain ad's info: an app ad of a plain advertiser. */
    public static AdInfo plain() {
        AdInfo info = new AdInfo();
        info.adBaseInfo.appName = "Plain App";
        info.adBaseInfo.corporationName = "Plain Advertiser";
        info.adBaseInfo.appPackageName = "com.example.plain";
        info.adBaseInfo.productName = "Plain App";
        info.adBaseInfo.adDescription = "A plain ad";
        return info;
    }

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
