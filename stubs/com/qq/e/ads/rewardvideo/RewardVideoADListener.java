/*
 * Stand-in for the GDT ad SDK (com.qq.e): it loads a plain video ad for a position id that is not empty,
 * and fires the SDK's own callbacks when the ad is shown.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {

    void onADLoad();

    void onADShow();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
