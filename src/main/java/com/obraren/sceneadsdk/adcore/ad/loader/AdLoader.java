package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.SdkInfoUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatisticsReporter;

/**
 * Loads and shows one source of an ad position. The position's loaders form a chain: a loader that fails
 * or times out calls loadNext, and the next one loads; after the last, the listener hears onAdFailed.
 */
public abstract class AdLoader {

    public static final String AD_LOG_TAG = "scene_ad";

    protected final Context context;
    protected final Application application = SceneAdSdk.getApplication();
    /** The activity that shows the ad: the loader's own context where it is one, else the top activity. */
    protected Activity activity;
    /** Seconds that a load may take before the next loader takes over. */
    protected int timeout = 10;
    protected final IAdListener adListener;
    protected AdWorkerParams params;
    protected final String sceneAdId;
    protected final String positionId;
    /** The source's ids at the network: its placement (adId) and unit (adId2). */
    protected final String placementId;
    protected final String unitId;
    protected final int property;
    protected final int adType;
    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    protected volatile boolean isTimeOut;
    protected boolean biddingS2SFailed;
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;

    private final AdSource source;
    private final PositionConfigBean.PositionConfigItem positionConfigItem;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = () -> {
        isTimeOut = true;
        loadFailStat("load timed out");
        loadNext();
    };
    protected Double curADSourceEcpmPrice;
    private AdLoader nextLoader;
    private boolean nextCalled;
    private String failMessage;

    protected AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.positionId = positionConfigItem.getAdId();
        this.placementId = positionConfigItem.getAdId();
        this.unitId = positionConfigItem.getAdId2();
        this.property = positionConfigItem.getProperty();
        this.adType = positionConfigItem.getAdType();
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        mStatisticsAdBean.setPositionId(sceneAdId);
        mStatisticsAdBean.setSourceId(source.getSourceType());
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setAdType(adType);
        mStatisticsAdBean.setAdEcpm(positionConfigItem.getEcpm());
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /**
     * Starts loading, with a timeout after which the next loader takes over.
     */
    public void load() {
        isTimeOut = false;
        nextCalled = false;
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        handler.postDelayed(timeoutTask, timeout * 1000L);
        loadAfterInit();
    }

    /**
     * Loads the ad, once the network's SDK is ready. A loader that loads nothing only times out.
     */
    protected void loadAfterInit() {
    }

    protected void doShow(Activity activity) {
    }

    /** The kind of ad, where the loader knows it. */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    /**
     * The ad loaded: the timeout stops, and the load is reported.
     */
    public void onLoaded() {
        handler.removeCallbacks(timeoutTask);
        setAdvertisersEvent();
        loaded = true;
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        AdStatisticsReporter.reportAdLoadSuccess(mStatisticsAdBean);
    }

    public void show(Activity activity) {
        hasTransferShow = true;
        biddingECPMWin(this);
        doShow(activity);
    }

    /**
     * Hands over to the next loader, or, after the last, tells the listener that the position failed.
     * It runs once per load, after the failure has been reported.
     */
    protected void loadNext() {
        if (nextCalled) {
            return;
        }
        nextCalled = true;
        handler.removeCallbacks(timeoutTask);
        handler.post(() -> {
            if (nextLoader != null) {
                nextLoader.load();
            } else if (adListener != null) {
                adListener.onAdFailed(failMessage);
            }
        });
    }

    protected void resetLoadAdTimeOutHandler() {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout * 1000L);
    }

    /** The load failed with the network's code and message. */
    protected void onLoadFailed(int code, String msg) {
        loadNext();
        loadFailStat(getFailureReason(code, msg));
    }

    protected String getFailureReason(int code, String msg) {
        return code + " " + (msg == null ? "" : msg);
    }

    /**
     * The advertiser of the loaded ad (app, developer, package, text) into the statistics, where the
     * network tells it; getAdvertisersInformation is the network's own object of it.
     */
    protected void setAdvertisersEvent() {
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** The ad was seen: the network's trackers are told. */
    public void onImpression() {
        reportTrackers();
    }

    protected void reportTrackers() {
    }

    protected void loadFailStat(String msg) {
        failMessage = msg;
        LogUtils.logi(AD_LOG_TAG, source.getSourceType() + " " + positionId + " failed: " + msg);
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        AdStatisticsReporter.reportAdRequestResult(mStatisticsAdBean, -1, msg);
    }

    protected void showFailStat(String msg) {
        AdStatisticsReporter.reportAdShowResult(mStatisticsAdBean, -1, msg);
    }

    protected void setCurADSourceEcpmPrice(Double ecpm) {
        curADSourceEcpmPrice = ecpm;
        mStatisticsAdBean.setAdEcpm(ecpm);
    }

    /**
     * The price that the source has bid or given, where it prices its ads, else the position's configured eCPM.
     */
    public double getEcpmByProperty() {
        if (isSupportCalculateECPM() && curADSourceEcpmPrice != null) {
            return curADSourceEcpmPrice;
        }
        return positionConfigItem.getEcpm();
    }

    /**
     * Sets this loader against another of its group: the higher eCPM wins.
     */
    public void compareGroupAdLoaderEcpm(AdLoader other) {
        if (other.getEcpmByProperty() > getEcpmByProperty()) {
            biddingECPMLoss(other);
        } else {
            biddingECPMWin(other);
        }
    }

    protected void biddingECPMWin(AdLoader other) {
        LogUtils.logd(AD_LOG_TAG, positionId + " wins over " + other.getPositionId());
    }

    protected void biddingECPMLoss(AdLoader other) {
        LogUtils.logd(AD_LOG_TAG, positionId + " loses to " + other.getPositionId());
    }

    /**
     * Who is rewarded, for the network's server-side reward callback.
     */
    protected String makeRewardCallbackUserid() {
        return SdkInfoUtils.getStatisticsId();
    }

    protected String makeRewardCallbackExtraData() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("prdid", SceneAdSdk.getPrdid());
            extra.put("position", sceneAdId);
            extra.put("placement", positionId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return extra.toString();
    }

    public boolean isTimedOut() {
        return isTimeOut;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public boolean isSupportCache() {
        return false;
    }

    public boolean isSupportPreLoad() {
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    protected boolean isVideo() {
        return false;
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onDestroy() {
    }

    public void destroy() {
        handler.removeCallbacks(timeoutTask);
        onRelease();
        onDestroy();
    }

    // What the loader cache (unnamed.AdLoaderCacheManager) asks of a loader.
    private AdWorker targetWorker;
    private boolean loaded;
    private boolean hasTransferShow;
    private int cacheQuoteCount;
    private boolean vAdPosIdRequest;
    private boolean highEcpmPoolCache;

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker targetWorker) {
        this.targetWorker = targetWorker;
    }

    /** The params of the worker that shows the ad, where a cached loader goes to another worker. */
    public void setParams(AdWorkerParams params) {
        this.params = params;
    }

    /**
     * The loader as the cache keeps it: this one, so that the cache finds it again to remove it.
     */
    public AdLoader toCache() {
        return this;
    }

    /**
     * This loader where its ad loaded, else null.
     */
    public AdLoader getSucceedLoader() {
        return loaded ? this : null;
    }

    /**
     * Whether the ad was handed over to be shown; a cache drops such a loader.
     */
    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public void setImpressionOrder(int order) {
        mStatisticsAdBean.setImpressionOrder(order);
    }

    /**
     * Counts one more look at this loader in the cache that left it there.
     */
    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    public String getSessionId() {
        return mStatisticsAdBean.getSessionId();
    }

    /** Marks the loader as loaded for a virtual position's cache. */
    public void setVADPosIdRequest() {
        vAdPosIdRequest = true;
    }

    /** Marks the loader as kept in the pool of high eCPMs. */
    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    /** The kind of ad of the position: 1 banner, 2 reward video, 3 splash. */
    public int getPositionType() {
        return adType;
    }

    public double getEcpm() {
        return getEcpmByProperty();
    }

    /** Lets go of the network's ad. */
    protected void onRelease() {
    }
}
