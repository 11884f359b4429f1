package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * How the user of an ad position wants it shown: the container of a banner or splash, and the tip shown over
 * a video.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;
    private String videoTips;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }
}
