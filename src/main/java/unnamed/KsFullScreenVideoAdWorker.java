/*
 * Loads a full-screen video ad through KsAdSDK's load manager, keeps the first ad returned, and
 * later shows it in portrait while passing the SDK's playback and click callbacks to adListener.
 * loadAfterInit must finish before doShow, which does nothing until fullScreenVideoAd is set and
 * enabled. An error or an empty result calls loadNext and then records a failure stat. The price
 * goes both ways: at load the SDK's ECPM divided by 100 is stored, and at show the stored price
 * times 100 is sent back as the bid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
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
 * 快手全屏视频广告加载器
 */
public class KsFullScreenVideoAdWorker extends KuaishouRewardAdLoader {

    /**
     * Set only by a successful load callback; doShow and the reflective lookup in
     * getAdvertisersInformation both read it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        if(fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null){

            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // A null or non-positive price skips the bid. For example, a stored 12.345 becomes
            // 1234, because the int cast truncates.
            if(curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                fullScreenVideoAd.setBidEcpm((int)(curADSourceEcpmPrice * 100));
            }
            // A new listener is registered on each show, before showFullScreenVideoAd, so this
            // show's callbacks reach adListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt(""));
                    if(adListener != null){
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt(""));
                    if(adListener != null){
                        // Dismissal reports reward finish and then close, in that order, whether
                        // or not the video was skipped.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt(""));
                    if(adListener != null){
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt(""));
                    if(adListener != null){
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    // Play errors are only logged and are not passed on to adListener.
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt("") + what + SecureStrings.decrypt("") + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt(""));
                    if(adListener != null){
                        // The showed event is tied to the start of video playback.
                        adListener.onAdShowed();
                    }
                }
            });

            fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Class<?> advertisersClass = fullScreenVideoAd.getClass();
        // getDeclaredField looks only at the runtime class's own fields, not its superclasses; a
        // missing field throws NoSuchFieldException to the caller.
        Field advertisersField = advertisersClass.getDeclaredField(SecureStrings.decrypt(""));
        advertisersField.setAccessible(true);
        return advertisersField.get(fullScreenVideoAd);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadFullScreenVideoAd(createScene(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, SecureStrings.decrypt("") + code + SecureStrings.decrypt("") + msg);
                // Falls through to the next source before recording the failure, and reports the
                // code and message together in the stat.
                loadNext();
                loadFailStat(code + SecureStrings.decrypt("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                LogUtils.loge(AD_LOG_TAG, SecureStrings.decrypt(""));
                // A null list, an empty list or a null first element is handled like a load error.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    loadNext();
                    loadFailStat(SecureStrings.decrypt(""));
                    return;
                }

                // Only the first ad is kept; any others in the list are ignored.
                fullScreenVideoAd = adList.get(0);

                if(fullScreenVideoAd.getECPM() > 0){
                    // For example, getECPM 1234 is stored as 12.34; zero or negative leaves the
                    // current price unchanged.
                    setCurADSourceEcpmPrice((double)fullScreenVideoAd.getECPM() / 100);
                }

                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            // The request count is not used.
            @Override
            public void onRequestResult(int adNumber) {
            }
        });
    }
}
