/*
 * Loads and shows a banner through MBBannerView as one ad source of the bidding loader. doLoad
 * sizes and configures the view and registers a listener that turns SDK callbacks into adListener
 * events, or a fallback to the next source. doShow later attaches the loaded view to the container
 * from params. onPause and onResume forward the lifecycle, and destroy detaches and releases the
 * view. The loaded and loadFailed flags, set by the listener, keep a late or repeated failure from
 * advancing the chain twice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.zensaza.app.SecureStrings;

import java.lang.ref.WeakReference;

/**
 * mbridge banner广告
 *
 */

public class MbBannerAd extends BiddingAdLoader {

    /**
     * Set on the first successful load; any failure callback after that is ignored.
     */
    private boolean loaded;
    /**
     * Set after the first handled failure, so loadNext and the failure stat run at most once for
     * this instance.
     */
    private boolean loadFailed;
    /**
     * Created anew in each doLoad; null until the first load, which the lifecycle methods check
     * for.
     */
    private MBBannerView bannerView;

    public MbBannerAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // Detaches the view from any parent before releasing it, so the container no longer holds
        // a released view.
        super.destroy();
        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.release();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (bannerView != null) {
            // Adds the view only while it has no parent, because ViewGroup.addView throws for a
            // child that already has one; repeated doShow calls are then harmless.
            if (bannerView.getParent() == null) {
                if (params != null && params.getBannerContainer() != null) {
                    // Gives the SDK the showing activity wrapped in a WeakReference, so the SDK
                    // does not keep it from being collected.
                    MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
                    params.getBannerContainer().addView(bannerView);
                }
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public boolean isSupportCache() {
        // Caching and preloading are allowed only while an activity is held.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }

    @Override
    protected void doLoad() {
        int mbBannerWidth;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();

            // The usable width excludes horizontal padding, e.g. 1080 px minus 30 px on each side
            // gives 1020 px, or 340 dp at density 3. Before layout the width is 0, which falls
            // back to 320.
            int width = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (width > 0) {
                mbBannerWidth = PxUtils.px2dip(width);
            } else {
                mbBannerWidth = 320;
            }
        } else {
            mbBannerWidth = 320;
        }

        bannerView = new MBBannerView(context);
        // The width is the dp value computed above, while the height is dip2px(45), a pixel value.
        BannerSize bannerSize = new BannerSize(5, mbBannerWidth, PxUtils.dip2px(45));
        // 初始化一个MBBannerView
        bannerView.init(bannerSize, placementId, unitId);
        // Fills the parent's width at a fixed 45 dp height, matching the height given to the
        // banner size.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PxUtils.dip2px(45)));
        // 开启自动轮播
        bannerView.setRefreshTime(15);
        bannerView.setAllowShowCloseBtn(true);
        bannerView.setBannerAdListener(new BannerAdListener() {

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                // Each successful load clears the inherited click and show-notified flags before
                // the listener is told.
                loaded = true;
                mIsClick = false;
                mIsNotifyShowEvent = false;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds ids, String log) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString("") + log);
                // 只处理一次失败回调
                if (!loaded && !loadFailed) {
                    LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString("") + log);
                    // Moves on to the next ad source, then records the failure stat.
                    loadNext();
                    loadFailStat(log);
                    loadFailed = true;
                }
            }

            @Override
            public void onLogImpression(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    // The impression callback, not the load, reports the ad as shown and sends the
                    // bidding win notice.
                    adListener.onAdShowed();
                }
                sendWinNotice();
            }

            @Override
            public void onClick(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds ids) {

            }

            @Override
            public void showFullScreen(MBridgeIds ids) {

            }

            @Override
            public void closeFullScreen(MBridgeIds ids) {

            }

            @Override
            public void onCloseBanner(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, SecureStrings.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // 有bidId时按bidding方式加载
        if (TextUtils.isEmpty(bidId)) {
            // Without a bid id, the view loads by the placement and unit ids given to init.
            bannerView.load();
        } else {
            // With a bid id, the view loads the ad that bid refers to.
            bannerView.loadFromBid(bidId);
        }
    }
}
