/*
 * Loads and shows a banner ad through QySdk in full-banner style and relays its events to the
 * host's adListener. loadAfterInit requests an ad for positionId with this object as the load
 * callback. onBannerAdLoad stores the banner and its view before reporting success, and onError
 * turns a failure code into onLoadFailed. doShow needs a successful load first: it attaches an
 * interaction listener, whose callbacks are posted to the main thread, then adds the view to the
 * container taken from params. destroy releases the SDK banner.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Banner模板广告
 */
public final class BannerAdLoader extends AdLoader implements IQYNative.BannerAdListener {

    /**
     * 模板广告实例
     */
    private IQyBanner banner;

    /**
     * 广告View
     */
    private View bannerView;

    public BannerAdLoader(Context context,
                   AdSource adSource,
                   PositionConfigBean.PositionConfigItem positionItem,
                   IAdListener listener,
                   AdWorkerParams params,
                   String sceneAdId) {
        super(context, adSource, positionItem, listener, params, sceneAdId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void loadAfterInit() {
        final QyAdSlot adSlot = QyAdSlot.newQyBannerAdSlot()
                .codeId(positionId)
                .bannerStyle(QyBannerStyle.QYBANNER_FULL)
                .supportNegativeFeedback(true)
                .build();

        // When QySdk has no client the request is skipped, so this call produces neither
        // onBannerAdLoad nor onError.
        QyClient adClient = QySdk.getAdClient();
        if (adClient != null) {
            adClient.createAdNative(context).loadBannerAd(adSlot, this);
        }
    }

    @Override
    public boolean isVideo() {
        // Before a load the banner is null and the ad counts as non-video; afterwards the SDK's
        // render type is matched case-insensitively against a fixed constant.
        if (banner != null) {
            String renderType = banner.getRenderType();
            return SecureStrings.decodeString("").equalsIgnoreCase(renderType);
        }
        return false;
    }

    @Override
    public void doShow(Activity activity) {
        // Returns without showing if nothing is loaded or the view is already attached; adding a
        // view that already has a parent would throw IllegalStateException.
        if (bannerView == null || bannerView.getParent() != null) {
            return;
        }

        // A banner container from the worker params is required; without one the show is skipped
        // with no callback.
        if (params == null || params.getBannerContainer() == null) {
            return;
        }
        // Each callback that informs adListener does so through ThreadHelper.runOnMainThread,
        // re-checking adListener for null inside the posted task.
        banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
            //广告显示
            @Override
            public void onAdShow() {
                LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString(""));
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });

            }

            //广告开始播放
            @Override
            public void onAdStart() {
                LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString(""));
            }

            //广告播放完成
            @Override
            public void onAdComplete() {
                LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString(""));
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }
                });
            }

            //广告停止播放
            @Override
            public void onAdStop() {
                LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString(""));
            }

            //广告关闭
            @Override
            public void onAdClose() {
                LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString(""));
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }

                        // params is re-checked because the task runs later on the main thread; the
                        // view is removed only while still attached, so a second close leaves the
                        // container untouched.
                        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
                        if (bannerContainer != null && bannerView != null && bannerView.getParent() != null) {
                            bannerContainer.removeView(bannerView);
                        }
                    }
                });
            }

            //广告被点击
            @Override
            public void onAdClick() {
                LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString(""));
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
            }

            @Override
            public void onAdPlayError() {
                LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString(""));
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // IAdListener2 receives an ErrorInfo with code -1 and the reason
                        // getFailureReason gives for -1; a plain IAdListener gets the
                        // argument-free call, and a null listener matches neither branch.
                        if (adListener instanceof IAdListener2) {
                            String errMsg = getFailureReason(-1, null);
                            ErrorInfo info = new ErrorInfo(-1, errMsg);
                            ((IAdListener2) adListener).onAdShowFailed(info);
                        } else if(adListener instanceof IAdListener) {
                            adListener.onAdShowFailed();
                        }
                    }
                });
            }

            @Override
            public void onRenderSuccess() {
                LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString(""));
            }
        });

        // bannerView is known here to be non-null and detached, from the checks at the top of the
        // method.
        params.getBannerContainer().addView(bannerView);
    }

    @Override
    public void onBannerAdLoad(IQyBanner banner) {
        // A missing banner or missing view is treated as a load error with code -1, which ends in
        // onLoadFailed(-1, null).
        if (banner == null || banner.getBannerView() == null) {
            onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString(""));

        // Both fields are stored before onAdLoaded, so a doShow started from that callback finds
        // them set.
        this.banner = banner;
        this.bannerView = banner.getBannerView();

        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onError(int i) {
        LogUtils.logd(AD_LOG_TAG, SecureStrings.decodeString("") + i);
        // The SDK's error code is passed through unchanged, with no message.
        onLoadFailed(i, null);
    }

    @Override
    public void destroy() {
        // The null check and reset mean a repeated destroy skips the SDK call and only reaches
        // super.destroy.
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        super.destroy();
    }
}
