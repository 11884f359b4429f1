/*
 * Base loader for ad sources that compete on price before loading. When property is 5,
 * loadAfterInit asks MobvistaBidManager for a client-side bid and moves both callbacks onto the
 * main thread. A parsed price goes through applyBidResult, which records the bid, compares it
 * against other loaders, and calls the subclass's doLoad only if the bid was not beaten. Server
 * bids enter the same path through onBidSuccess. The fields ecpmPrice, ecpmCompareLoader,
 * biddingWon and biddingS2SFailed carry the bid state between these calls, and the win and loss
 * notice requests read the URLs stored here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.net.BidCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.mobvistacore.MobvistaBidManager;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;

import java.util.List;

public abstract class BiddingAdLoader extends AdLoader {


    /**
     * 竞价获得的最高价
     */
    protected Double ecpmPrice;
    /**
     * 竞赢通知地址
     */
    protected String winNoticeUrl;
    /**
     * 竞输通知地址
     */
    protected String lossNoticeUrl;
    /**
     * 竞价ID
     */
    protected String bidId;

    protected Activity activity = null;

    private AdLoader ecpmCompareLoader;
    //是否竞价胜利
    protected boolean biddingWon;

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // Uses the Activity behind the given context, or the current top Activity if the context
        // does not lead to one, so activity may still be null.
        activity = ActivityUtils.getActivityByContext(context);
        if (null == activity) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * 初始化后调用
     */
    @Override
    protected void loadAfterInit() {
        // Only property 5 runs a client-side bid first; every other property, including server
        // bidding (6), goes straight to doLoad.
        if (property == 5) {
            MobvistaBidManager.getInstance().requestBid(((mobvistaSource) getSource()).getAppId(), params, getAdSourceType(), positionId, BidManager.getBuyerUid(context), new BidCallback<BidResponse>() {
                /**
                 * 失败处理
                 *
                 * @param code 错误码
                 * @param msg  错误信息
                 */
                private void handleFail(String code, String msg) {
                    // A bid answer that arrives after the loader has timed out is dropped, so the
                    // next loader is not started twice.
                    if (isTimeOut) {
                        return;
                    }
                    loadNext();
                    loadFailStat(code + SecureStrings.decode("") + msg);

                    // Only sends something if a loss URL was already stored by an earlier
                    // applyBidResult; a failed request on its own leaves lossNoticeUrl null.
                    sendLossNotice();
                }

                /**
                 * 在主线程中回调失败
                 *
                 * @param code
                 * @param msg
                 */
                private void callFailInMainThread(String code, String msg) {
                    ThreadHelper.runOnMainThread(() -> handleFail(code, msg));
                }

                /**
                 * 处理成功返回数据
                 * @param response
                 */
                private void handleSuccess(BidResponse response) {
                    if (isTimeOut) {
                        return;
                    }

                    // Only the first bid of the first seat is used. For example, a price of "1.25"
                    // becomes an eCPM of 1.25. A missing list, an empty price or a price that
                    // fails to parse all fall through to the failure path.
                    String token = response.bidId;
                    List<BidResponse.SeatBid> seatBidList = response.seatBids;

                    if (seatBidList != null && !seatBidList.isEmpty()) {
                        List<BidResponse.SeatBid.Bid> bidList = seatBidList.get(0).bids;
                        if (bidList != null && !bidList.isEmpty()) {
                            BidResponse.SeatBid.Bid bidInfo = bidList.get(0);
                            String price = bidInfo.price;
                            if (!TextUtils.isEmpty(price)) {
                                try {
                                    Double eCPM = Double.parseDouble(price);
                                    applyBidResult(token, eCPM, bidInfo.noticeUrl, bidInfo.lossUrl);
                                    return;
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        }
                    }

                    // The response's no-bid reason becomes the error code.
                    callFailInMainThread(response.noBidReason, SecureStrings.decode(""));
                }

                @Override
                public void onFail(String reason) {
                    // A transport-level failure is reported with the fixed code 504.
                    callFailInMainThread(String.valueOf(504), reason);
                }

                @Override
                public void onSuccess(BidResponse response) {
                    // Posting to the main thread keeps the isTimeOut check and the later loading
                    // on the same thread as the rest of the loader.
                    ThreadHelper.runOnMainThread(() -> handleSuccess(response));
                }
            });
        } else {
            doLoad();
        }
    }

    /**
     * Bidding竞价结果处理
     */
    private void applyBidResult(String token,
                                Double ecpm,
                                String winNoticeURL,
                                String lossNoticeURL) {
        // The fields are set before any comparison runs, so compareGroupAdLoaderEcpm can see
        // ecpmPrice.
        bidId = token;
        ecpmPrice = ecpm;
        winNoticeUrl = winNoticeURL;
        lossNoticeUrl = lossNoticeURL;

        setCurADSourceEcpmPrice(ecpm);
        // If another loader asked to compare before this price was known, the comparison is run
        // again now; otherwise the worker compares this loader with the loaders it holds.
        if (ecpmCompareLoader != null) {
            compareGroupAdLoaderEcpm(ecpmCompareLoader);
        } else if (getTargetWorker() != null) {
            getTargetWorker().compareWithHeldLoaders(this);
        }

        // A lost comparison sets biddingS2SFailed, and in that case the ad must not be loaded.
        if (biddingS2SFailed) {
            //不在竞价
            return;
        }
        doLoad();
    }


    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (property == 5) {
            // The network is told about the loss only for client-side bids.
            sendLossNotice();

        }
    }

    @Override
    protected void biddingECPMWin(AdLoader adLoader) {
        super.biddingECPMWin(adLoader);
        if (property == 5) {
            // The win notice checks this flag, so it must be set before sendWinNotice runs.
            biddingWon = true;

        }
    }

    /**
     * 比较ecpm
     *
     * @param ecpmCompareLoader
     */
    @Override
    public void compareGroupAdLoaderEcpm(AdLoader ecpmCompareLoader) {
        // A loader is never compared with itself.
        if (this == ecpmCompareLoader) {
            return;
        }
        if (property == 5) {
            // The other loader is remembered even when no price exists yet, so applyBidResult can
            // repeat the comparison once the bid returns.
            this.ecpmCompareLoader = ecpmCompareLoader;
            // Ties count as a loss. For example, if this loader's price is 1.0 and the other's is
            // also 1.0, this loader gives way.
            if (ecpmPrice != null && ecpmCompareLoader.getEcpmByProperty() >= ecpmPrice) {
                LogUtils.logd(AD_LOG_TAG, SecureStrings.decode("") + getSource().getSourceType() + SecureStrings.decode("") + positionId
                        + SecureStrings.decode("") + ecpmCompareLoader.getEcpmByProperty() + SecureStrings.decode("")
                        + ecpmCompareLoader.getSource().getSourceType() + SecureStrings.decode("") + ecpmCompareLoader.getPositionId()
                        + SecureStrings.decode(""));

                biddingECPMLoss(ecpmCompareLoader);
                loadNext();
                loadFailStat(SecureStrings.decode(""));

                // This flag stops applyBidResult from calling doLoad for a bid that has already
                // lost.
                biddingS2SFailed = true;
            }
        }
    }

    /**
     * Performs the network's actual ad load; it is reached only after a winning or absent bid.
     */
    protected abstract void doLoad();

    /**
     * The trackers of a server bid, a JSON array of URLs to tell when the ad is seen.
     */
    protected String trackersJson;

    /**
     * Whether the app's server bids for this source with the network (property 6).
     */
    protected boolean isServerBidding() {
        return property == 6;
    }

    /**
     * A server bid came back: the ad loads with its token and price.
     */
    protected void onBidSuccess(String token, double ecpm, String trackers, String noticeUrl) {
        // Trackers are stored before applyBidResult, so they are already set when doLoad runs from
        // it.
        trackersJson = trackers;
        // No loss URL is passed, so sendLossNotice sends nothing for this bid.
        applyBidResult(token, ecpm, noticeUrl, null);
    }

    /**
     * 发送竞价成功通知
     */
    protected void sendWinNotice() {
        // Needs a stored URL, a client-side bid and a recorded win; the request's result is only
        // logged.
        if (winNoticeUrl != null) {
            if (property == 5 && biddingWon) {
                LogUtils.logd(SecureStrings.decode("") + sceneAdId, SecureStrings.decode("") + winNoticeUrl);
                NetRequest.builder(SceneAdSdk.getApplication())
                        .url(winNoticeUrl)
                        .onSuccess(res -> {
                            LogUtils.logd(SecureStrings.decode("") + sceneAdId, SecureStrings.decode(""));
                        })
                        .onError(error -> {
                            LogUtils.logd(SecureStrings.decode("") + sceneAdId, SecureStrings.decode(""));
                        })
                        .build()
                        .request();
            }
        }
    }

    /**
     * 发送竞价失败通知
     */
    protected void sendLossNotice() {
        // Unlike the win notice, no extra flag is checked beyond the stored URL and property 5.
        if (lossNoticeUrl != null) {
            if (property == 5) {
                LogUtils.logd(SecureStrings.decode("") + sceneAdId, SecureStrings.decode("") + lossNoticeUrl);
                NetRequest.builder(SceneAdSdk.getApplication())
                        .url(lossNoticeUrl)
                        .onSuccess(res -> {
                            LogUtils.logd(SecureStrings.decode("") + sceneAdId, SecureStrings.decode(""));
                        })
                        .onError(error -> {
                            LogUtils.logd(SecureStrings.decode("") + sceneAdId, SecureStrings.decode(""));
                        })
                        .build()
                        .request();
            }
        }
    }

    protected void notifyShowFailed(int code, String msg) {
        String errorMsg = code + SecureStrings.decode("") + msg;
        LogUtils.logi(AD_LOG_TAG, getClass().getSimpleName() + SecureStrings.decode("") + errorMsg);
        showFailStat(errorMsg);
        Class<?> firstClass = null;
        Class<?> secondClass = null;
        try {
            // Both classes must be found by name to use the detailed listener path; if either
            // lookup fails, the error is logged and both the proxy and IAdListener2 routing are
            // skipped.
            firstClass = Class.forName(SecureStrings.decode(""));
            secondClass = Class.forName(SecureStrings.decode(""));
        } catch (ClassNotFoundException e) {
            LogUtils.loge(null, SecureStrings.decode(""));
        }

        // Only route through the proxy's source listener when both looked-up classes exist
        if (firstClass != null && secondClass != null && adListener instanceof IAdListenerProxy) {
            // This local variable hides the field; here it holds the proxy's wrapped source
            // listener.
            IAdListener adListener = ((IAdListenerProxy) this.adListener).getSourceListener();
            // Listeners that accept details get the code and message as ErrorInfo; others get the
            // plain callback.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Every bidding loader reports that it can take part in eCPM calculation.
        return true;
    }
}
