package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * How the user of an ad position wants it shown: the container of a banner or splash.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
