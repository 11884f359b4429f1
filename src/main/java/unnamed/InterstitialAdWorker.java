/*
 * Loads and shows a Sigmob interstitial for one ad position inside the AdLoader chain.
 * loadAfterInit needs an activity; without one it records a load failure and hands over to the
 * next source. Otherwise it builds a request for positionId and a listener that turns SDK
 * callbacks into IAdListener calls and failure stats, then starts loading. doShow later reuses the
 * same instance, request and listener. Load errors move on to the next source, while play errors
 * only record a show failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class InterstitialAdWorker extends AdLoader {

    /**
     * Obtained from sharedInstance() in loadAfterInit; stays null when loading stopped early for
     * lack of an activity.
     */
    private WindInterstitialAd interstitialAd;

    private WindInterstitialAdListener interstitialListener;

    /**
     * Kept so that isReady and show in doShow use the same placement the ad was loaded for.
     */
    private WindInterstitialAdRequest request;

    public InterstitialAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops the reference to the callback object built in loadAfterInit.
        interstitialListener = null;
    }

    @Override
    protected void doShow(Activity activity) {
        try {
            // interstitialAd and request are assigned together in loadAfterInit, so a non-null
            // instance means the request exists too. Nothing is shown unless the SDK reports this
            // placement ready.
            if (interstitialAd != null && interstitialAd.isReady(request.getPlacementId())) {
                // Attached again before showing, so callbacks from this show reach this worker's
                // listener even if the listener on the instance changed after loading.
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                // Shows with the activity field, not the activity argument.
                interstitialAd.show(this.activity, request);
            }
        } catch (Exception e) {
            // Exceptions here are only printed; no show-failure stat is recorded.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // The SDK load needs an activity. Without one, loading moves to the next source, the
        // failure is recorded, and in debug builds a toast shows sceneAdId with the message.
        if (activity == null) {
            String errorMsg = SecureStrings.decodeString("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, SecureStrings.decodeString("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        interstitialAd = WindInterstitialAd.sharedInstance();
        // The request carries only positionId; both other arguments are null.
        request = new WindInterstitialAdRequest(positionId, null, null);

        //创建监听
        interstitialListener = new WindInterstitialAdListener() {

            @Override
            public void onInterstitialAdClicked(String placementId) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    // Closing reports onRewardFinish before onAdClosed, so listeners see a
                    // finished reward even for an interstitial.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                // Moves to the next source before building the message. With a null error the
                // default decoded message is used; otherwise it is the error code, a decoded
                // separator and the error's toString.
                loadNext();
                String errorMsg = SecureStrings.decodeString("");
                if (error != null) {
                    errorMsg = error.getErrorCode() + SecureStrings.decodeString("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString("") + errorMsg);
                loadFailStat(errorMsg);
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError error, String placementId) {
                // Unlike a load error, a play error does not call loadNext; it only records a show
                // failure.
                String errorMsg = SecureStrings.decodeString("");
                if (error != null) {
                    errorMsg = error.getErrorCode() + SecureStrings.decodeString("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString("") + errorMsg);
                showFailStat(errorMsg);
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }


            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                // Preload results are only logged and change no state.
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
            }
        };

        //设置监听
        interstitialAd.setWindInterstitialAdListener(interstitialListener);
        // The listener is set before loadAd, so callbacks from this load go to it.
        interstitialAd.loadAd(activity, request);

    }
}
