/*
 * The base of the GDT loaders. loadAfterInit, an AdLoader hook, creates a GDT RewardVideoAD for
 * the position id and starts loading it; doShow later shows that same object in an activity. The
 * GDT listener relays load, show, click, video-complete and close to the loader's adListener, and
 * reports errors through onLoadFailed with GDT's code and message. Subclasses only choose the
 * AdSourceType this loader reports. Each of them loads the same reward-video object and counts as
 * video.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * A GDT source: its video ad, loaded and shown through the GDT SDK. Each GdtLoaderN is one of GDT's ad
 * types, which tells the statistics its kind.
 */
public abstract class GdtLoader extends AdLoader {

    private final AdSourceType adSourceType;
    /**
     * Null until loadAfterInit runs. doShow does nothing while it is null, so showing before any
     * load is a no-op.
     */
    private RewardVideoAD videoAd;

    protected GdtLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId, AdSourceType adSourceType) {
        super(context, source, item, listener, params, sceneAdId);
        this.adSourceType = adSourceType;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return adSourceType;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        videoAd = new RewardVideoAD(context, positionId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Each relay checks adListener first, since a loader may have been given none.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADShow() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClick() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError error) {
                // Load errors go through AdLoader's onLoadFailed rather than straight to
                // adListener.
                onLoadFailed(error.getErrorCode(), error.getErrorMsg());
            }
        });
        videoAd.loadAD();
    }

    @Override
    protected void doShow(Activity activity) {
        if (videoAd != null) {
            videoAd.showAD(activity);
        }
    }
}
