/*
 * Base for Kuaishou reward ad loaders. It copies app and description details from the Kuaishou
 * AdInfo into the statistics bean, and builds the KsScene used for the request, which carries the
 * reward-callback user id and extra data.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class KuaishouRewardAdLoader extends AdLoader {
    public KuaishouRewardAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        // If the advertiser information is not an AdInfo, the cast throws. Any Throwable is logged
        // and the method returns, leaving the statistics bean untouched.
        try {
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtils.loge(null, SecureStrings.decodeString(""));
            return;
        }
        AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
        if (adBaseInfo != null) {
            // When an app name is present, the app's name, developer and package are recorded.
            // Otherwise the product name stands in as the app name. The description is set in both
            // cases.
            if (!TextUtils.isEmpty(adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }

    KsScene createScene() {
        // positionId must be a decimal number string. Long.parseLong throws NumberFormatException
        // for anything else, and that exception reaches the caller.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(this.positionId));
        Map<String, String> hashMap = new HashMap<>();
        // The map carries the reward-callback user id and extra data that the scene reports back
        // with the reward.
        hashMap.put(SecureStrings.decodeString(""), makeRewardCallbackUserid());
        hashMap.put(SecureStrings.decodeString(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(hashMap);
        return builder.build();
    }
}
