/*
 * Drives one position's ad through a worker that owns an ordered chain of loaders built from the
 * server config, plus a reference to whichever loader loaded. Each loader gets its own
 * LoaderListener, which finds its worker through the loader's target worker at event time. Because
 * of that, a cached loader handed to a later worker reports to that worker's listener. A load
 * result lands in the shared loader cache, and destroyLoaders spares what that cache still keeps.
 * After each show, a static list of price listeners shared by all workers is told of the shown
 * loader.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.controller.AdConfigController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.BidCallback;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import unnamed.AdLoaderCacheManager;
import unnamed.AdPriceListener;
import unnamed.AdStatisticsReporter;
import unnamed.EcpmAccumulator;
import unnamed.EcpmCacheManager;

/**
 * Loads and shows the ad of one position. load() takes a loaded ad of the position from the loader cache
 * while one is fresh, else asks the server for the position's sources and loads them in turn until one has
 * an ad, which the cache keeps until it is shown; show() shows that ad. The listener hears each step, and
 * each is reported to the statistics.
 */
public class AdWorker {

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    /**
     * May be null or replaced at any time; every path that calls it checks for null first.
     */
    private IAdListener listener;
    /**
     * Loaders in config order, each linked to the next through setNextLoader; cleared and rebuilt
     * on each fresh load.
     */
    private final List<AdLoader> loaders = new ArrayList<>();
    /**
     * One id for the worker's life, stamped on every loader it builds so that their statistics
     * group together.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Set on a cache hit or when a loader reports a load; show and getAdInfo read it, and null
     * means nothing is ready.
     */
    private AdLoader loadedLoader;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        String positionId = request.getAdProductId();
        // On a hit the cached loader is retargeted to this worker, so its later events reach this
        // listener. onAdLoaded fires before load returns, with no config request.
        AdLoader cached = AdLoaderCacheManager.getInstance().fetchLoader(positionId);
        if (cached != null) {
            cached.setTargetWorker(this);
            cached.setParams(params);
            loadedLoader = cached;
            loaders.add(cached);
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }
        StatisticsAdBean configStat = new StatisticsAdBean();
        configStat.setPositionId(positionId);
        configStat.setStartRequestTime(System.currentTimeMillis());
        // The config outcome is reported either way, timed from just before the request to the
        // callback; for example, 1000 and 1300 give a request take of 300.
        AdConfigController.getInstance(context).requestPositionConfig(positionId, new BidCallback<PositionConfigBean>() {
            @Override
            public void onSuccess(PositionConfigBean config) {
                configStat.setFinishRequestTime(System.currentTimeMillis());
                AdStatisticsReporter.reportAdConfigLoad(configStat);
                loadSources(config);
            }

            @Override
            public void onFail(String msg) {
                configStat.setFinishRequestTime(System.currentTimeMillis());
                configStat.setConfigResultCode(-1);
                AdStatisticsReporter.reportAdConfigLoad(configStat);
                if (listener != null) {
                    listener.onAdFailed(msg);
                }
            }
        });
    }

    private void loadSources(PositionConfigBean config) {
        // Clears loaders from any earlier load first, so two loads on one worker do not leave two
        // chains.
        destroyLoaders();
        List<PositionConfigBean.PositionConfigItem> items = config.getAdConfig();
        if (items != null) {
            for (PositionConfigBean.PositionConfigItem item : items) {
                AdLoader loader = createLoader(item);
                if (loader != null) {
                    // Items without a loader drop out of the chain: for items A, B and C where B
                    // yields none, A links straight to C.
                    if (!loaders.isEmpty()) {
                        loaders.get(loaders.size() - 1).setNextLoader(loader);
                    }
                    loaders.add(loader);
                }
            }
        }
        if (loaders.isEmpty()) {
            if (listener != null) {
                listener.onAdFailed("position " + request.getAdProductId() + " has no ad source");
            }
            return;
        }
        // Only the head is started here; later loaders are reached through the next links.
        loaders.get(0).load();
    }

    private AdLoader createLoader(PositionConfigBean.PositionConfigItem item) {
        LoaderListener loaderListener = new LoaderListener();
        // A platform equal to the mobvista type gets a mobvistaSource built with the item's app
        // id. Any other string goes to AdSource, whose default case hands it to the factory.
        AdSource source = mobvistaSource.TYPE.equals(item.getAdPlatform()) ? new mobvistaSource(item.getAppId())
                : new AdSource(item.getAdPlatform());
        AdLoader loader = source.createLoader(context, item, loaderListener, params, request.getAdProductId());
        if (loader != null) {
            loader.getStatisticsAdBean().setSessionId(sessionId);
            loader.setTargetWorker(this);
            // The listener exists before its loader, so it learns its loader only now; with a null
            // loader it is dropped unused.
            loaderListener.loader = loader;
        }
        return loader;
    }

    public void show(Activity activity) {
        if (loadedLoader != null) {
            loadedLoader.show(activity);
        } else if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    public AdInfo getAdInfo() {
        return new AdInfo(loadedLoader != null ? loadedLoader.getEcpmByProperty() : 0);
    }

    public void destroy() {
        destroyLoaders();
        loadedLoader = null;
    }

    /**
     * Destroys the loaders that this worker holds last, but one that the cache keeps for a later show.
     */
    private void destroyLoaders() {
        for (AdLoader loader : loaders) {
            AdLoader kept = AdLoaderCacheManager.getInstance().findLoaderBySession(request.getAdProductId(),
                    loader.getSessionId(), AdLoaderCacheManager.MODE_PLAIN);
            // A loader the cache handed to another worker, or the one the cache keeps under its
            // session id, is left alive.
            if (loader.getTargetWorker() == this && loader != kept) {
                loader.destroy();
            }
        }
        loaders.clear();
    }

    /**
     * A bidder of this position has its bid: it is set against the best-priced loader that the worker holds
     * for the position, the cached one or one that comes after it in turn.
     */
    public void compareWithHeldLoaders(AdLoader bidder) {
        AdLoader best = AdLoaderCacheManager.getInstance().fetchLoader(request.getAdProductId());
        // Only loaders after the bidder are scanned: with [A, B, C] and bidder B, only C is
        // compared against the cached loader. A bidder not in the list gives indexOf -1, so the
        // scan starts at 0. Ties keep the earlier pick, since only a strictly higher eCPM replaces
        // it.
        for (AdLoader loader : loaders.subList(loaders.indexOf(bidder) + 1, loaders.size())) {
            if (best == null || loader.getEcpmByProperty() > best.getEcpmByProperty()) {
                best = loader;
            }
        }
        if (best != null) {
            bidder.compareGroupAdLoaderEcpm(best);
        }
    }

    // The load modes that the loader cache asks about: this worker loads in the normal mode only.
    public boolean isNormalMode() {
        return true;
    }

    public boolean isFillVAdPosIdCacheMode() {
        return false;
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return false;
    }

    public boolean isFillHighEcpmPoolMode() {
        return false;
    }

    private static List<AdPriceListener> priceListeners;

    /**
     * After a show, each price listener counts the shown ad in; a value it hands back is reported as a
     * behaviour of the listener's code.
     */
    private static void notifyPriceListeners(AdLoader shown) {
        // The lazy build is locked so that two first shows on different threads create one list;
        // the loop below then reads the list outside the lock.
        synchronized (AdWorker.class) {
            if (priceListeners == null) {
                priceListeners = Arrays.asList(EcpmCacheManager.getInstance(), new EcpmAccumulator());
            }
        }
        for (AdPriceListener priceListener : priceListeners) {
            // Each listener answers through the callback, and the price it hands back goes out
            // with that listener's own code.
            priceListener.queryPrice(shown, price -> SceneAdSdk.triggerBehavior(priceListener.getCode(), price));
        }
    }

    /**
     * Between one loader and the listener of the worker that holds it (the cache may hand it to another):
     * it keeps the loader that loaded, and reports each event of its ad.
     */
    private static class LoaderListener implements IAdListenerProxy {
        /**
         * Null until createLoader assigns it, right after the loader is built.
         */
        AdLoader loader;
        /**
         * Stamped at onAdShowed and read at onAdClosed to time how long the ad stayed up.
         */
        private long showTime;

        @Override
        public IAdListener getSourceListener() {
            // Reads the worker at call time rather than holding it, since the loader cache can
            // move the loader to another worker.
            return loader.getTargetWorker().listener;
        }

        @Override
        public void onAdLoaded() {
            // A load that arrives after the loader timed out is dropped: it is not cached, not
            // recorded and not passed on.
            if (loader.isTimedOut()) {
                return;
            }
            loader.onLoaded();
            loader.getTargetWorker().loadedLoader = loader;
            // Cached under the position id of the worker that now holds the loader, so a later
            // load of that position can take it.
            AdLoaderCacheManager.getInstance().addCachedLoader(loader.getTargetWorker().request.getAdProductId(), loader);
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdShowed() {
            showTime = System.currentTimeMillis();
            loader.onImpression();
            AdStatisticsReporter.reportAdImpression(loader.getStatisticsAdBean());
            notifyPriceListeners(loader);
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClicked() {
            AdStatisticsReporter.reportAdClick(loader.getStatisticsAdBean());
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            loader.getStatisticsAdBean().setAdCloseTake(System.currentTimeMillis() - showTime);
            AdStatisticsReporter.reportAdClose(loader.getStatisticsAdBean());
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            AdStatisticsReporter.reportAdReward(loader.getStatisticsAdBean());
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onRewardFinish();
            }
        }

        @Override
        public void onStimulateSuccess() {
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onSkippedVideo() {
            IAdListener listener = getSourceListener();
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }
    }
}
