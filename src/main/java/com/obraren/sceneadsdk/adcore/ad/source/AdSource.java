package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;
import unnamed.BannerAdLoader;
import unnamed.FullScreenVideoAd;
import unnamed.InterstitialAdWorker;
import unnamed.KsFullScreenVideoAdWorker;
import unnamed.KsContentPageLoader;
import unnamed.KsInterstitialSource;
import unnamed.RewardVideoAdWorker;

/**
 * An ad network that a position's sources come from. Kuaishou's ad types: 2 reward video, 3 interstitial,
 * 7 full-screen video, 14 short-video content; the other networks here have one kind each, and GDT's come from its factory.
 */
public class AdSource {

    public static final String KUAISHOU = "Kuaishou";
    public static final String CSJ = "CSJ";
    public static final String SIGMOB = "Sigmob";
    public static final String IQIYI = "iQiyi";

    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * The loader of this network for one source of a position, or null where the network has none for
     * the source's kind of ad (or this app does not hold the network).
     */
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        switch (sourceType) {
            case KUAISHOU:
                switch (item.getAdType()) {
                    case 2:
                        return new RewardVideoAdWorker(context, this, item, listener, params, sceneAdId);
                    case 3:
                        return new KsInterstitialSource(context, this, item, listener, params, sceneAdId);
                    case 7:
                        return new KsFullScreenVideoAdWorker(context, this, item, listener, params, sceneAdId);
                    case 14:
                        return new KsContentPageLoader(context, this, item, listener, params, sceneAdId);
                    default:
                        return null;
                }
            case CSJ:
                return new FullScreenVideoAd(context, this, item, listener, params, sceneAdId);
            case SIGMOB:
                return new InterstitialAdWorker(context, this, item, listener, params, sceneAdId);
            case IQIYI:
                return new BannerAdLoader(context, this, item, listener, params, sceneAdId);
            default:
                return AdLoaderFactory.createLoader(context, this, item, listener, params, sceneAdId);
        }
    }
}
