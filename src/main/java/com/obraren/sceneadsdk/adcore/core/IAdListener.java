/*
 * Callbacks that an ad position makes to its user through loading, showing, clicks, closing, and
 * the video and reward stages.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * What an ad position tells its user.
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onStimulateSuccess();

    void onSkippedVideo();
}
