/*
 * Shows a Kuaishou rewarded video ad through the loader flow of its base class: loadAfterInit asks
 * the Kuaishou SDK for an ad, keeps the first one returned and reports load success or moves on
 * through loadNext. doShow plays the stored ad later, and forwards each player event to the shared
 * adListener. The ad's eCPM is read at load time and handed to setCurADSourceEcpmPrice, then
 * scaled back up as the bid when the ad is shown. doShow does nothing until a load has filled
 * rewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * <p>
 * 快手激励视频广告
 * </p>
 */
public class RewardVideoAdWorker extends KuaishouRewardAdLoader {

    /**
     * Set only by a load callback with a non-empty list; stays null when every load fails, which
     * doShow and getAdvertisersInformation depend on.
     */
    private KsRewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // The ad must be loaded, still usable according to the SDK, and have a host activity;
        // otherwise the call returns silently without telling adListener.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig video = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // The listener is set on every show, so each show replaces the previous one.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                /**
                 * 激励视频广告页被关闭
                 */
                @Override
                public void onPageDismiss() {
                    // Closing the page reports the reward as finished first and only then reports
                    // the ad as closed, so receivers see that order.
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                /**
                 * 视频播放出错
                 */
                @Override
                public void onVideoPlayError(int what, int extra) {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString("") + what + SecureStrings.decodeString("") + extra);
                    // The play error codes are joined into one text for the failure statistic, and
                    // the show is reported as failed.
                    showFailStat(what + SecureStrings.decodeString("") + extra);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }

                /**
                 * 激励视频播放完毕
                 */
                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                /**
                 * 开始播放激励视频
                 */
                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                /**
                 * 激励视频被跳过
                 */
                @Override
                public void onVideoSkipToEnd(long l) {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                /**
                 * 激励视频广告被点击
                 */
                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                /**
                 * 激励视频奖励发放
                 */
                @Override
                public void onRewardVerify() {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }
                }
            });
            // The bid reverses the scaling done at load: an eCPM of 1500 gives a price of 15.0,
            // and 15.0 times 100 gives a bid of 1500. The cast drops any fraction.
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                rewardVideoAd.setBidEcpm((int)(curADSourceEcpmPrice*100));
            }
            rewardVideoAd.showRewardVideoAd(activity, video);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // 开始请求快手广告
        KsAdSDK.getLoadManager().loadRewardVideoAd(createScene(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                LogUtils.loge(AD_LOG_TAG, SecureStrings.decodeString("") + errorCode + SecureStrings.decodeString("") + message);
                // The next source is requested before the failure is recorded.
                loadNext();
                loadFailStat(errorCode+SecureStrings.decodeString("")+message);
            }

            /**
             * 广告加载回调，列表为空表示失败
             */
            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                LogUtils.loge(AD_LOG_TAG, SecureStrings.decodeString(""));
                // Only the first ad in the list is used; a null list, an empty list or a null
                // first entry counts as a failed load.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    rewardVideoAd = adList.get(0);
                    // The SDK value is divided by 100 before it is stored, so 1500 becomes 15.0.
                    // Zero or a negative value leaves the price unchanged.
                    if (rewardVideoAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(rewardVideoAd.getECPM()/100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(SecureStrings.decodeString(""));
                }
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reflection reads a field declared directly on the runtime class of the ad, not one of
        // its superclasses; it throws when no ad is loaded or the class has no such field.
        Field field = rewardVideoAd.getClass().getDeclaredField(SecureStrings.decodeString(""));
        field.setAccessible(true);
        return field.get(rewardVideoAd);
    }
}
