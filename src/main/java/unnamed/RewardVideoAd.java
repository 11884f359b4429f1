/*
 * Loads and shows a reward video through the MBridge SDK handlers. doLoad creates one handler: the
 * plain one when bidId is empty, or the bidding one otherwise. Both get the same listener, which
 * maps SDK events onto adListener, the load timeout, the load chain and the win notice. doShow
 * shows through whichever handler exists, passing the reward user id and URL-encoded extra data.
 * destroy detaches the listener from both handlers. doLoad must run before doShow, or no handler
 * exists and nothing is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.zensaza.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class RewardVideoAd extends BiddingAdLoader {
    /**
     * Created only on the non-bidding path of doLoad.
     */
    private MBRewardVideoHandler rewardVideoHandler;
    /**
     * Created only when bidId is non-empty.
     */
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public RewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Detaching the listener stops late SDK callbacks from reaching adListener after destroy.
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The SDK is given only a weak reference to the activity, so it does not keep the activity
        // alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        if (rewardVideoHandler != null) {
            // The one-argument URLEncoder.encode uses the platform default charset.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        if(bidRewardVideoHandler != null){
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(),URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doLoad() {
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decodeString("") + adType);
        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decodeString(""));
                // A load success only cancels the load timeout. adListener hears about the load
                // later, in onVideoLoadSuccess.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decodeString(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String reason) {
                LogUtils.logi(AD_LOG_TAG,
                        StringDecoder.decodeString("")
                                + reason);
                // On failure, the next source in the chain is loaded first, and then the failure
                // is recorded.
                loadNext();
                loadFailStat(reason);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decodeString(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // The bidding win notice is sent only once the ad has actually shown.
                sendWinNotice();

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String data) {
                // Show failures are reported with code -1 and the SDK's message.
                notifyShowFailed(-1, data);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecoder.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }


            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                if (adListener != null) {
                    // A complete view reports both the reward and the reward finish; otherwise the
                    // ad counts as skipped. Either way, onAdClosed follows.
                    if (rewardInfo.isCompleteView()) {
                        //播放完成并获得奖励
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decodeString(""));
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decodeString(""));
                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    } else {
                        // 未完整播放，未获得奖励
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decodeString(""));
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decodeString(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decodeString(""));
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecoder.decodeString(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }


            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        };
        // A null or empty bidId selects the plain handler and load(); otherwise the bidding
        // handler loads the given bid. In both branches the listener is attached before loading,
        // so early callbacks are received.
        if(TextUtils.isEmpty(bidId)){
            rewardVideoHandler = new MBRewardVideoHandler(context,placementId, unitId);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
        }
        else
        {
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context,placementId, unitId);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);
            bidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            bidRewardVideoHandler.loadFromBid(bidId);
        }

    }

}
