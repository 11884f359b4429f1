/*
 * Every callback shown has an empty body, so a subclass overrides only what it needs.
 * SimpleKuaiShouShortVideoLIstener extends it, and NativeAd.notifyAdClick calls onAdClicked on
 * such a listener.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * An IAdListener that does nothing, for a user to override the callbacks it wants.
 */
public class SimpleAdListener implements IAdListener {

    @Override
    public void onAdLoaded() {
    }

    /**
     * A failure is dropped unless a subclass overrides this.
     */
    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onStimulateSuccess() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
