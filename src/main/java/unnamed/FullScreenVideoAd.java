/*
 * Wraps the SDK's full-screen video ad so the shared loader can fetch and display it. doLoad
 * requests an ad for the slot built by buildAdSlot. On success it keeps the ad, records its media
 * extra info, attaches a download listener, and builds an interaction listener that forwards show,
 * click, skip, completion and close events to adListener, then reports onAdLoaded. On error it
 * moves on through loadNext and records the failure. doShow needs a finished load, because it acts
 * only once the ad is stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAd extends ServerConfigAdLoader {

    /**
     * Set only when a load succeeds. Until then doShow does nothing and getAdvertisersInformation
     * cannot run.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built in the load callback along with the ad; doShow attaches it again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String aggPositionId) {
        super(context, adSource, positionConfigItem, adListener, params, aggPositionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Skips silently when no ad has loaded or no activity is given, and adListener hears
        // nothing in that case.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected String getBiddingToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void doLoad() {
        TTAdNative adNative = createAdNative();
        adNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, toString() + SecureStrings.decrypt("") + sceneAdId + SecureStrings.decrypt("") + positionId + SecureStrings.decrypt("") + code + SecureStrings.decrypt("") + msg);
                // loadNext hands over to the next source before the failure is recorded with the
                // code and message joined.
                loadNext();
                loadFailStat(code + SecureStrings.decrypt("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + SecureStrings.decrypt("") + sceneAdId + SecureStrings.decrypt("") + positionId);
                // Stored first so the calls below, and any later doShow, work on the same ad.
                fullScreenVideoAd = ad;
                putExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAd.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt("") + sceneAdId + SecureStrings.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The floating tip shown here is hidden again in onVideoComplete; without
                        // params the tip text is empty.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt(""));
                        if (adListener != null) {
                            // Every close reports the reward as finished and then the close, in
                            // that order, whether the video was completed or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, SecureStrings.decrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded fires only after the ad, extra info, download listener and
                // interaction listener are all in place, so a caller may show the ad from inside
                // that callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + SecureStrings.decrypt(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    // 通过反射读取广告对象的内部字段，再调用该字段对象的方法取得信息
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Class<?> fullScreenVideoAdClass;
        // Needs fullScreenVideoAd to have been set by a successful load; otherwise getClass throws
        // NullPointerException. Any reflection failure, or a result that is not a JSONObject,
        // reaches the caller through the throws Throwable clause.
        fullScreenVideoAdClass = fullScreenVideoAd.getClass();
        Field declaredField;
        // getDeclaredField searches only the ad's concrete runtime class, so a field inherited
        // from a superclass is not found.
        declaredField = fullScreenVideoAdClass.getDeclaredField(SecureStrings.decrypt(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(fullScreenVideoAd);

        Method method;
        // The method is looked up with no parameters and only in the field value's own runtime
        // class, not its superclasses.
        method = fieldValue.getClass().getDeclaredMethod(SecureStrings.decrypt(""));
        return (JSONObject) method.invoke(fieldValue);
    }
}
