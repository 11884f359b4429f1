/*
 * It is serializable so that it can travel as an intent extra to ConfirmDownloadActivity. For that
 * to work, its download info must be serializable too.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import java.io.Serializable;

/**
 * A direct ad plan: the app it offers for download.
 */
public class AdPlanDto implements Serializable {

    /**
     * MustangDownloader.startDownload reads the download URL and package name from this field.
     */
    private CommonAdDownloadInfo commonAdDownloadInfo;

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }

    public void setCommonAdDownloadInfo(CommonAdDownloadInfo commonAdDownloadInfo) {
        this.commonAdDownloadInfo = commonAdDownloadInfo;
    }
}
