/*
 * Base loader with an optional server-bidding step before the TTAdSdk ad request. When server
 * bidding is on, loadAfterInit asks AdConfigApi for a bid using the subclass's token. It then
 * either passes the bid id, price and trackers to onBidSuccess, or advances to the next loader.
 * Otherwise it calls doLoad directly. buildAdSlot attaches the stored bidId to the ad slot, and
 * reportTrackers requests each URL in trackersJson. setAdvertisersEvent copies advertiser fields
 * from a JSON object into the statistics bean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.BidCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class ServerConfigAdLoader extends BiddingAdLoader {
    /**
     * When true, buildAdSlot calls supportRenderControl on the builder.
     */
    protected boolean renderControl;
    /**
     * Set from the bid response on the main thread. A null or empty value means buildAdSlot
     * attaches no bid.
     */
    protected String bidId;

    protected ServerConfigAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String sceneAdId){
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
    }

    protected abstract String getBiddingToken();

    /**
     * Consulted only when reading advertiser information fails, to record the class name. The
     * default of null records nothing.
     */
    protected Object getReflectionTarget() {
        return null;
    }

    protected void putExtraInfo(Map<String, Object> map) {
    }

    @Override
    protected void onRelease() {
    }

    private void logUrlSuccess(String response){
        LogUtils.logd(SecureStrings.decodeString("") + sceneAdId, SecureStrings.decodeString(""));
    }

    private void logUrlError(VolleyError volleyError){
        LogUtils.logd(SecureStrings.decodeString("") + sceneAdId, SecureStrings.decodeString(""));
    }

    @Override
    protected void loadAfterInit() {
        if (isServerBidding()) {
            // Both callbacks switch to the main thread before touching loader state, so bidId and
            // the load chain are changed only there.
            AdConfigApi.getInstance().requestConfig(getBiddingToken(), this.sceneAdId, this.positionId, new BidCallback<AdConfigResponse>() {
                @Override
                public void onFail(String msg) {
                    // Network-level failures are reported with the fixed code 504 plus the error
                    // text.
                    postFail(String.valueOf(504), msg);
                }

                @Override
                public void onSuccess(final AdConfigResponse adConfigResponse) {
                    ThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response that arrives after the loader has timed out is dropped,
                            // so it neither reports a bid nor advances the chain.
                            if (isTimeOut) {
                                return;
                            }
                            // bidId is stored before the price is parsed, so it stays set even
                            // when the code then falls through to postFail.
                            ServerConfigAdLoader.this.bidId = adConfigResponse.bidId;
                            try {
                                if (!TextUtils.isEmpty(bidId)) {
                                    // Double.parseDouble throws on a null or non-numeric price,
                                    // for example "abc". That exception is swallowed, and the
                                    // method falls through to postFail with the server's code and
                                    // message. A price of "1.5" becomes 1.5.
                                    ServerConfigAdLoader.this.onBidSuccess(bidId, Double.parseDouble(adConfigResponse.price), JSON.toJSONString(adConfigResponse.trackers), null);
                                    return;
                                }
                            } catch (Exception unused) {
                            }
                            String code = adConfigResponse.code;
                            String message = adConfigResponse.message;
                            // An empty server message is replaced with a default text, so the
                            // failure statistic always carries some description.
                            if (TextUtils.isEmpty(message)) {
                                message = SecureStrings.decodeString("");
                            }
                            postFail(code, message);
                        }
                    });
                }

                // Posts to the main thread again, so the timeout check sees the latest state. It
                // then advances to the next loader, records "code, separator, message" as the
                // failure, and calls onRelease, in that order.
                private void postFail(final String code, final String message) {
                    ThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isTimeOut) {
                                return;
                            }
                            ServerConfigAdLoader.this.loadNext();
                            ServerConfigAdLoader.this.loadFailStat(code + SecureStrings.decodeString("") + message);
                            ServerConfigAdLoader.this.onRelease();
                        }
                    });
                }
            });
        } else {
            doLoad();
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        // Left null unless the nested JSON parses. The finally block reports only when parsing
        // succeeded. If a later put fails, the already-parsed fields are still reported.
        JSONObject jSONObject = null;
        try {
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            // The nested advertiser details sit as a JSON string under one key. Two more top-level
            // values are copied into that object before it is read.
            if (advertisersInformation != null && advertisersInformation.has(SecureStrings.decodeString(""))) {
                jSONObject = new JSONObject(advertisersInformation.optString(SecureStrings.decodeString(""), SecureStrings.decodeString("")));
                jSONObject.put(SecureStrings.decodeString(""), advertisersInformation.optString(SecureStrings.decodeString(""), null));
                jSONObject.put(SecureStrings.decodeString(""), advertisersInformation.optString(SecureStrings.decodeString(""), null));
            }
        } catch (Throwable th) {
            LogUtils.loge(null, SecureStrings.decodeString(""));
            if (getReflectionTarget() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getReflectionTarget().getClass().getName());
            }
        } finally {
            // 即使解析失败，也上报已取到的部分信息
            if (jSONObject != null) {
                mStatisticsAdBean.setAdAppName(jSONObject.optString(SecureStrings.decodeString(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(jSONObject.optString(SecureStrings.decodeString(""), null));
                mStatisticsAdBean.setAdAppPackageName(jSONObject.optString(SecureStrings.decodeString(""), null));
                mStatisticsAdBean.setAdDesc(jSONObject.optString(SecureStrings.decodeString(""), null));
                mStatisticsAdBean.setAdTitle(jSONObject.optString(SecureStrings.decodeString(""), null));
            }
        }
    }

    protected TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    protected AdSlot buildAdSlot() {
        // The default accepted image size is the full app screen.
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        int appScreenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.positionId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(appScreenWidth, appScreenHeight).setUserID(makeRewardCallbackUserid()).setMediaExtra(makeRewardCallbackExtraData()).setOrientation(1);
        if (renderControl) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }
        // Splash ads use the banner container's size when both sides are positive. If the
        // container is not laid out yet, they use the screen size. With no container at all, the
        // size set earlier stays.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int width = bannerContainer.getWidth();
                int height = bannerContainer.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }
        return builder.build();
    }

    @Override
    protected void reportTrackers() {
        List<String> parseArray;
        // Trackers are sent only when a tracker JSON exists, server bidding is on, and the JSON
        // parses to a list. Each URL is requested independently, and the outcome is only logged.
        if (this.trackersJson != null && isServerBidding() && (parseArray = JSON.parseArray(this.trackersJson, String.class)) != null) {
            for (String trackerUrl : parseArray) {
                NetRequest.builder(SceneAdSdk.getApplication())
                        .url(trackerUrl)
                        .onSuccess(response -> logUrlSuccess(response))
                        .onError(volleyError -> logUrlError(volleyError))
                        .build().request();
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
