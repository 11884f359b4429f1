/*
 * Robolectric tests of AdWorker's load-then-show cycle against a test backend that serves each
 * position's sources and records bid notices and statistics uploads. A shared listener logs every
 * callback as a string in calls, so tests assert exact event orders, and loadAndShow runs the
 * cycle for positions that encode one source. The tests cover bidding wins and losses, the
 * loaded-ad cache and its expiry, ownership of a banner handed between workers, reward flows,
 * failures and several ad networks.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.MBBannerView;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;
import com.quavafen.stepaward.AppTestSupport;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdSettingsStore;
import unnamed.AdSourceConfigManager;
import unnamed.MbBannerAd;
import unnamed.RecyclerNativeAd;

/**
 * What a dialog does with an ad position: new AdWorker(activity, request, params, listener), load(),
 * then show(activity), with the position's sources from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * Failures carry their message after the prefix, so an empty message leaves exactly "failed:
     * ".
     */
    private final IAdListener listener = new SimpleAdListener() {
        @Override
        public void onAdLoaded() {
            calls.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            calls.add("failed: " + msg);
        }

        @Override
        public void onAdShowed() {
            calls.add("showed");
        }

        @Override
        public void onVideoFinish() {
            calls.add("video finished");
        }

        @Override
        public void onRewardFinish() {
            calls.add("rewarded");
        }

        @Override
        public void onAdClosed() {
            calls.add("closed");
        }
    };
    private BackendServer backend;
    private Activity activity;
    private FrameLayout container;
    private AdWorkerParams params;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        params = new AdWorkerParams();
        // Banners attach to this container, which the tests inspect for the shown view.
        params.setBannerContainer(container);
    }

    @Test
    public void biddingBannerAppearsInTheContainerAndTheWinIsNoticed() {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("mine_banner"), params, listener);
        worker.load();
        // Loading answers asynchronously, so the test waits on the recorded event before showing.
        AppTestSupport.waitFor(() -> calls.contains("loaded"));

        worker.show(activity);
        AppTestSupport.waitFor(() -> calls.contains("showed")
                && backend.notices().stream().anyMatch(notice -> notice.startsWith("win?bidid=")));

        // The container's first child must be Mintegral's banner view, proving the ad was attached
        // where params said.
        assertTrue(container.getChildAt(0) instanceof MBBannerView);
        // The bid is 1.5 a character of the placement's id, "placement-1".
        assertEquals(16.5, worker.getAdInfo().getEcpm(), 0.001);
    }

    @Test
    public void aLoadedBannerIsServedFromTheCacheUntilItExpires() {
        new AdWorker(activity, new SceneAdRequest("cached_banner"), params, listener).load();
        AppTestSupport.waitFor(() -> calls.contains("loaded"));
        // Cleared so the assertions below see only the second worker's events.
        calls.clear();

        // Served at once, before any answer of the server could come.
        AdWorker second = new AdWorker(activity, new SceneAdRequest("cached_banner"), params, listener);
        second.load();
        // Equality with a one-item list proves loaded fired synchronously inside load.
        assertEquals(List.of("loaded"), calls);
        calls.clear();

        // Thirty minutes on the shadow clock puts the cached banner past its lifetime: load then
        // answers nothing at once and later loads afresh.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        second.load();
        assertTrue(calls.isEmpty());
        AppTestSupport.waitFor(() -> calls.contains("loaded"));
    }

    @Test
    public void aBannerHandedOnByTheCacheIsDestroyedOnlyByTheWorkerThatHoldsItLast() {
        // The first worker is destroyed after the hand-over, then before it.
        for (boolean firstDestroyedBeforeHandOver : new boolean[]{false, true}) {
            // A distinct position per pass keeps the first pass's cached banner from feeding the
            // second.
            String positionId = "handed_banner_" + firstDestroyedBeforeHandOver;
            // Fresh params with no container, so only the second worker's container holds the
            // banner.
            AdWorker first = new AdWorker(activity, new SceneAdRequest(positionId), new AdWorkerParams(), listener);
            first.load();
            AppTestSupport.waitFor(() -> calls.contains("loaded"));
            if (firstDestroyedBeforeHandOver) {
                first.destroy();
            }
            AdWorker second = new AdWorker(activity, new SceneAdRequest(positionId), params, listener);
            second.load();
            second.show(activity);
            AppTestSupport.waitFor(() -> calls.contains("showed"));
            // Destroying the first worker after the hand-over must leave the banner in place; in
            // the second pass this is its second destroy.
            first.destroy();
            assertEquals(1, container.getChildCount());

            second.destroy();
            // Only the last holder's destroy removes the view.
            assertEquals(0, container.getChildCount());
            calls.clear();
        }
    }

    @Test
    public void aBidBelowTheNextSourcesPriceSendsItsLossAndTheHigherAdIsShown() {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("outbid"), params, listener);
        worker.load();
        AppTestSupport.waitFor(() -> calls.contains("loaded"));
        worker.show(activity);
        AppTestSupport.waitFor(() -> calls.contains("showed")
                && backend.notices().stream().anyMatch(notice -> notice.startsWith("loss?bidid=")));

        // The bid, 16.5, is below the next banner's eCPM of 50.
        assertEquals(50, worker.getAdInfo().getEcpm(), 0.001);
        // The higher source's ad is still a Mintegral banner view in the container.
        assertTrue(container.getChildAt(0) instanceof MBBannerView);
    }

    @Test
    public void aBidderSetAgainstAHigherPriceBeforeItsBidCameLosesOnceItComes() {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("placement-1");
        item.setAdId2("banner-unit");
        item.setAdType(1);
        item.setEcpm(50);
        // The rival gets a null listener, so only the bidder's events reach calls; both are built
        // from the same item, with eCPM 50.
        MbBannerAd rival = new MbBannerAd(activity, new mobvistaSource("mb-app"), item, null, params, "group");
        item.setProperty(5);
        MbBannerAd bidder = new MbBannerAd(activity, new mobvistaSource("mb-app"), item, listener, params, "group");

        // The comparison is set before load, so the rival's price is in place before the bid
        // returns.
        bidder.compareGroupAdLoaderEcpm(rival);
        bidder.load();
        // The bid, 16.5, is below the rival's 50: it loses, and loads no ad.
        AppTestSupport.waitFor(() -> !calls.isEmpty()
                && backend.notices().stream().anyMatch(notice -> notice.startsWith("loss?bidid=")));
        // The loss fails with an empty message, leaving just the prefix.
        assertEquals(List.of("failed: "), calls);
    }

    @Test
    public void rewardVideoRunsToItsRewardAndItsEventsAreUploaded() {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("step_reward"), params, listener);
        worker.load();
        AppTestSupport.waitFor(() -> calls.contains("loaded"));
        worker.show(activity);
        AppTestSupport.waitFor(() -> calls.contains("closed"));

        // Exact order: a reward video reports its finish and reward before close.
        assertEquals(List.of("loaded", "showed", "video finished", "rewarded", "closed"), calls);
        // config, load, impression, reward and close
        AppTestSupport.waitFor(() -> backend.stats().size() >= 5);
    }

    @Test
    public void positionWhoseSourcesAllFailReportsTheFailure() {
        // The listener must get exactly one failure callback, with the message shown.
        new AdWorker(activity, new SceneAdRequest("all_fail"), params, listener).load();
        AppTestSupport.waitFor(() -> !calls.isEmpty());

        assertEquals(List.of("failed: unit id is empty"), calls);
    }

    // A position whose one source is another network's: "network:adType:adId:property" at the backend stand-in.

    private AdWorker loadAndShow(String positionId) {
        // For example, "Kuaishou:2:1001:0" asks for a Kuaishou source of type 2 with id 1001 and
        // property 0.
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(positionId), params, listener);
        worker.load();
        AppTestSupport.waitFor(() -> !calls.isEmpty());
        // Shows only after a load; after a failure the worker is returned with just its failure
        // recorded.
        if (calls.contains("loaded")) {
            worker.show(activity);
            // Full-screen ads end in closed; banners never close, so showed plus a child in the
            // container also ends the wait.
            AppTestSupport.waitFor(() -> calls.contains("closed") || calls.contains("showed") && container.getChildCount() > 0);
        }
        return worker;
    }

    @Test
    public void kuaishouRewardVideoRunsToItsReward() {
        loadAndShow("Kuaishou:2:1001:0");
        assertEquals(List.of("loaded", "showed", "video finished", "rewarded", "closed"), calls);
    }

    @Test
    public void kuaishouInterstitialAndFullScreenVideoShowAndClose() {
        loadAndShow("Kuaishou:3:1002:0");
        assertEquals("loaded", calls.get(0));
        assertTrue(calls.contains("showed"));
        assertTrue(calls.contains("closed"));
        // Cleared so the full-screen video's check sees only its own events.
        calls.clear();
        loadAndShow("Kuaishou:7:1003:0");
        assertEquals("loaded", calls.get(0));
        assertTrue(calls.contains("showed"));
        assertTrue(calls.contains("closed"));
    }

    @Test
    public void kuaishouContentPageWithoutPlacementFails() {
        // An ad id of 0 gives the content page no placement; the failure carries code 40003 before
        // its message.
        loadAndShow("Kuaishou:14:0:0");
        assertEquals(List.of("failed: 40003 no content page"), calls);
    }

    @Test
    public void csjFullScreenVideoLoadsOnTheServersBidAndCallsItsTracker() {
        AdWorker worker = loadAndShow("CSJ:7:csj-unit:6");
        // The tracker notice names the server's bid, "server-" plus the ad id.
        AppTestSupport.waitFor(() -> backend.notices().contains("shown?bidid=server-csj-unit"));

        // Besides the full event order, the eCPM below is the 8 characters of "csj-unit" times
        // 1.5, giving 12.0.
        assertEquals(List.of("loaded", "showed", "video finished", "rewarded", "closed"), calls);
        // The server's bid is 1.5 a character of the placement id.
        assertEquals(12.0, worker.getAdInfo().getEcpm(), 0.001);
    }

    @Test
    public void csjSourceWithoutAServerBidFails() {
        // An empty ad id leaves the server without a bid for the source, so the load fails.
        loadAndShow("CSJ:7::6");
        // The code and message of the server's refusal, joined by the hidden separator.
        assertEquals(List.of("failed: 404no placement"), calls);
    }

    @Test
    public void sigmobInterstitialAndIqiyiBannerShow() {
        loadAndShow("Sigmob:3:sig-unit:0");
        assertEquals("loaded", calls.get(0));
        assertTrue(calls.contains("showed"));
        calls.clear();
        loadAndShow("iQiyi:1:iqy-unit:0");
        // A banner reports no close, so its events stop at showed and its view stays in the
        // container.
        assertEquals(List.of("loaded", "showed"), calls);
        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void aMeishuVideoAdWithoutImagesHasNoImageUrl() {
        // A video-pattern item with no images must yield an empty image URL list rather than null.
        RecyclerAdData video = new RecyclerAdData("t", "c", "icon", null, "f", 0, RecyclerAdData.PATTERN_VIDEO);
        assertTrue(new RecyclerNativeAd(video, listener).getImageUrlList().isEmpty());
    }

    @Test
    public void aMintegralSourceWithNoMediaIdBidsWithTheOneStoredForIt() {
        // The media-id manager started with the SDK, before any id was stored.
        assertTrue(AdSourceConfigManager.getInstance().getConfigs().isEmpty());
        // A media id is stored under Mobvista, then the manager is reset so it starts again from
        // the stored settings.
        new AdSettingsStore().setStoredValue("{\"Mobvista\":\"mb-stored\"}");
        AdSourceConfigManager.reset();

        // The stand-in bids on no request without a media id; its banner source here has none.
        new AdWorker(activity, new SceneAdRequest("banner_no_media_id"), params, listener).load();
        AppTestSupport.waitFor(() -> !calls.isEmpty());
        // The load succeeds only if the stored id was applied, since the test backend bids on no
        // request that lacks one.
        assertEquals(List.of("loaded"), calls);
    }
}
