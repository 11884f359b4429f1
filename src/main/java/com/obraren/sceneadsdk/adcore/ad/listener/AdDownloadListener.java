/*
 * Turns the download callbacks of an ad's app into debug log lines under AdLoader's tag, each
 * prefixed with the loader's positionId. Nothing else changes.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Logs how the download of an ad's app goes, for the loader whose ad it is.
 */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    private void log(String state, String appName) {
        // Gives lines such as "<positionId> download finished: <appName>".
        LogUtils.logd(AdLoader.AD_LOG_TAG, loader.getPositionId() + " download " + state + ": " + appName);
    }

    /**
     * The idle state is not logged.
     */
    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress is logged as current over total bytes. For example, 512 of 2048 bytes gives
        // "512/2048". The line repeats on each callback the network sends.
        log(currBytes + "/" + totalBytes, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        log("paused", appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        log("failed", appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        log("finished", appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        log("installed", appName);
    }
}
