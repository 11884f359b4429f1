/*
 * A GDT loader that passes its arguments unchanged to GdtLoader and reports
 * AdSourceType.REWARD_VIDEO, as GdtLoader6 does. Loading and showing follow GdtLoader's
 * reward-video flow, so only the reported source type differs.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * GDT's ad type 11.
 */
public class GdtLoader11 extends GdtLoader {

    public GdtLoader11(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                       IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId, AdSourceType.REWARD_VIDEO);
    }
}
