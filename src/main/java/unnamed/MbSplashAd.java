/*
 * Loads and shows a splash ad through the MBridge splash handler as one bidding source. doLoad
 * needs an Activity. It builds the handler, registers load and show listeners that turn SDK events
 * into adListener calls, stats and fallback to the next source, then preloads either normally or
 * by bid token. doShow later renders into the banner container using the same bid choice. The
 * lifecycle overrides forward pause, resume and destroy to the handler once it exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * MBridge 开屏广告
 *
 */

public class MbSplashAd extends BiddingAdLoader {

    /**
     * Created only in doLoad when an Activity is present; the lifecycle methods skip it while it
     * is null.
     */
    private MBSplashHandler splashHandler;

    public MbSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Both destroy and onDestroy release the handler, so either path frees it.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (splashHandler != null) {
            //广告销毁时，释放相关资源
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without worker params or a container there is nowhere to render, so showing is skipped.
        if (params != null && params.getBannerContainer() != null) {
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            //开屏展示，传入用来广告展示的跟布局
            if (TextUtils.isEmpty(bidId)) {
                splashHandler.show(params.getBannerContainer());
            } else {
                splashHandler.show(params.getBannerContainer(), bidId);
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public boolean isSupportCache() {
        // Caching and preloading are offered only when an Activity is available, matching what
        // doLoad requires.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void onDestroy() {//广告销毁时，释放相关资源
        super.onDestroy();
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashHandler != null) {
            splashHandler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashHandler != null) {
            splashHandler.onResume();
        }
    }

    @Override
    protected void doLoad() {
        // 不支持context加载
        if (activity == null) {
            // A context-only load cannot build the handler, so it fails over to the next source at
            // once and records the failure. The toast appears only in debug mode.
            LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
            loadNext();
            final String msg = SecureStrings.decodeString("");
            loadFailStat(msg);
            if (SceneAdSdk.isDebug()) {
                Toast.makeText(context, SecureStrings.decodeString("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // A fresh handler is built on each load, replacing any earlier one.
        splashHandler = new MBSplashHandler(activity, placementId, unitId, false, 5);
        //设置广告拉取超时时间,单位是秒
        splashHandler.setLoadTimeOut(8L);

        //设置开屏监听
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            /**
             * 开屏请求成功
             * @param ids
             */
            @Override
            public void onLoadSuccessed(MBridgeIds ids, int i) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    // Success only notifies the listener; showing is left to a later doShow call.
                    adListener.onAdLoaded();
                }
            }

            /**
             * 开屏请求失败
             * @param ids
             * @param message
             * @param code
             */
            @Override
            public void onLoadFailed(MBridgeIds ids, String message, int code) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                // Failure hands control to the next ad source before the stat is recorded. The
                // message puts the SDK error code first, then a fixed separator, then the SDK
                // text.
                loadNext();
                final String msg = code + SecureStrings.decodeString("") + message;
                loadFailStat(msg);
            }

            /**
             * 开屏广告是否支持zoomout效果
             * @param mBridgeIds
             * @param b
             */
            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }
        });

        splashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The win notice goes out only after the ad has actually displayed, not when it
                // loads.
                sendWinNotice();
            }

            @Override
            public void onShowFailed(MBridgeIds ids, String message) {
                // Show failures are reported with code -1 because the SDK supplies only a message.
                notifyShowFailed(-1, message);
            }

            @Override
            public void onAdClicked(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdTick(MBridgeIds ids, long tick) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString("") + tick);
            }

            @Override
            public void onDismiss(MBridgeIds ids, int type) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString("") + type);
                if (adListener != null) {
                    // Every dismissal type is reported the same way as a close; the type is only
                    // logged.
                    adListener.onAdClosed();
                }
            }

            /**
             * 开屏广告播放zoomout开始
             * @param mBridgeIds
             */
            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            /**
             * 开屏广告播放zoomout完成
             * @param mBridgeIds
             */
            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }
        });

        // Bidding results carry a token in bidId; without one, a normal preload is issued.
        if (TextUtils.isEmpty(bidId)) {
            //请求广告
            splashHandler.preLoad();
        } else {
            splashHandler.preLoadByToken(bidId);
        }
    }
}
