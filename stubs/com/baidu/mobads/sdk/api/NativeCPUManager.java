/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): the content-unit listener and its data.
 */
package com.baidu.mobads.sdk.api;

import java.util.List;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onDisLikeAdClick(int position, String reason);
    }
}
