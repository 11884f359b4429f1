package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

/**
 * An app that a reward asks the user to download.
 */
public class DownloadInfoBean {
}
