/*
 * An AdSource named "Mobvista" that keeps the app id to use and builds a loader for each position.
 * createLoader returns null for an ad type outside 1 to 3 rather than throwing, so callers must
 * handle a missing loader. Each loader it creates is handed this source, from which getAppId is
 * available.
 */
package com.obraren.sceneadsdk.mobvistacore;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.AdSourceConfigManager;
import unnamed.MbBannerAd;
import unnamed.MbSplashAd;
import unnamed.RewardVideoAd;

/**
 * Mintegral (formerly Mobvista) as an ad source, with the app's id there: the position config's, else the
 * media id stored for the source. Its ad types: 1 banner, 2 reward video, 3 splash.
 */
public class mobvistaSource extends AdSource {

    public static final String TYPE = "Mobvista";
    public static final int AD_TYPE_BANNER = 1;
    public static final int AD_TYPE_REWARD_VIDEO = 2;
    public static final int AD_TYPE_SPLASH = 3;

    private final String appId;

    public mobvistaSource(String appId) {
        super(TYPE);
        // The stored config is read only when the given id is null or empty, and the given value
        // stays if none is stored. Example: "" with a stored id "abc" gives "abc"; "" with no
        // stored config keeps ""; "xyz" is kept without a lookup.
        AdSourceIDConfig stored = TextUtils.isEmpty(appId) ? AdSourceConfigManager.getInstance().getConfig(TYPE) : null;
        this.appId = stored != null ? stored.getAppId() : appId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // The position's ad type alone picks the loader class; every loader gets the same context,
        // item, listener, params and scene id.
        switch (item.getAdType()) {
            case AD_TYPE_BANNER:
                return new MbBannerAd(context, this, item, listener, params, sceneAdId);
            case AD_TYPE_REWARD_VIDEO:
                return new RewardVideoAd(context, this, item, listener, params, sceneAdId);
            case AD_TYPE_SPLASH:
                return new MbSplashAd(context, this, item, listener, params, sceneAdId);
            default:
                return null;
        }
    }
}
