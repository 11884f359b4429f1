/*
 * Loads and shows one interstitial ad through the imported com.kwad ad SDK, acting as one ad
 * source in the scene ad framework. loadAfterInit requests ads, keeps the first one returned,
 * connects its interaction callbacks to the shared adListener and stores its eCPM price. doShow
 * later displays that stored ad and passes the bid price back to it. A load error or an empty
 * result passes control to the next source through loadNext and records a failure. The
 * interstitialAd field is shared by loading, showing and the advertiser lookup, so doShow and
 * getAdvertisersInformation depend on a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.zensaza.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialSource extends KuaishouRewardAdLoader{

    /**
     * Set only in onInterstitialAdLoad, from the first ad of a non-empty list; while it is null,
     * doShow does nothing.
     */
    private KsInterstitialAd interstitialAd;

    public KsInterstitialSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing before a load has finished, or without an activity, is silently ignored.
        if (interstitialAd == null || activity == null){
            return;
        }
        // When the price was stored by onInterstitialAdLoad it is the SDK eCPM divided by 100, so
        // multiplying by 100 restores the SDK's unit; e.g. 12.34 becomes 1234. The cast truncates,
        // so 12.345 is also reported as 1234.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            int reportEcpm = (int) (curADSourceEcpmPrice * 100);
            interstitialAd.setBidEcpm(reportEcpm);
        }

        // A default play configuration with no options set.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().build();

        interstitialAd.showInterstitialAd(activity, playConfig);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    // Reads the SDK's private ad template by reflection and returns its first ad info
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws if no ad has been loaded yet or if the field lookup fails, and the caller
        // receives that Throwable.
        Field field = interstitialAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate mAdTemplate = (AdTemplate) field.get(interstitialAd);
        // Returns null when the template is missing or holds no ad info.
        if (mAdTemplate != null && mAdTemplate.adInfoList.size() > 0) {
            return mAdTemplate.adInfoList.get(0);
        }
        return null;

    }

    @Override
    protected void loadAfterInit() {
        // createScene supplies the request, and the result arrives through the listener callbacks
        // below.
        KsAdSDK.getLoadManager().loadInterstitialAd(createScene(),
                new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + msg);
                        //加载失败，启动下一个广告源
                        loadNext();
                        // loadNext runs before the failure is recorded, and the recorded text
                        // joins the error code and the message.
                        loadFailStat(errorCode + StringDecoder.decode("") + msg);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        // The request count is only logged; the ads themselves arrive in
                        // onInterstitialAdLoad.
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adNumber);
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adList);
                        // Only the first ad is used, and a null or empty list is handled as a
                        // failure in the else branch.
                        if (adList != null && adList.size() != 0) {
                            interstitialAd = adList.get(0);
                            // The listener is attached before onAdLoaded is reported, so show,
                            // click and close events from a later doShow reach adListener.
                            interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                    if (adListener != null) {
                                        adListener.onAdShowed();
                                    }

                                }

                                @Override
                                public void onAdClosed() {
                                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                    if (adListener != null) {
                                        adListener.onAdClosed();
                                    }
                                }

                                // Page dismissal and the video events below are only logged and
                                // are not passed on to adListener.
                                @Override
                                public void onPageDismiss() {
                                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                }

                                @Override
                                public void onVideoPlayError(int what, int extra) {
                                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
                                }

                                // A skip is passed on as onSkippedVideo.
                                @Override
                                public void onSkippedAd() {
                                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                    if (adListener != null) {
                                        adListener.onSkippedVideo();
                                    }
                                }

                            });
                            // An eCPM of zero or less leaves the earlier price unchanged;
                            // otherwise, e.g., 1234 is stored as 12.34.
                            if (interstitialAd.getECPM() > 0) {
                                setCurADSourceEcpmPrice(interstitialAd.getECPM() / 100.0);
                            }
                            // Loaded is reported after the price is stored, so a listener that
                            // reads the price in onAdLoaded sees this ad's value.
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        } else {
                            //加载失败，启动下一个广告源
                            loadNext();
                            // An empty result records a failure with no error code.
                            loadFailStat(StringDecoder.decode(""));
                        }
                    }
                });
    }

    /**
     * Returns true unconditionally; the price it refers to is set in onInterstitialAdLoad when the
     * SDK reports an eCPM above zero.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
