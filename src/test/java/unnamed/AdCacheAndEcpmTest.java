/*
 * Tests the AdLoaderCacheManager singleton and the eCPM and ARPU figures from EcpmCacheManager and
 * EcpmAccumulator, using Mintegral loaders and the local backend. The loader helper builds a
 * loader with a chosen ad type, placement and eCPM, which the cache uses to order its loaders.
 * Because the cache is a singleton, each test uses its own key ("take", "leave") so that loaders
 * from one test do not affect another. AdWorker tests load and show through the backend and wait
 * for the listener callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;
import com.quavafen.stepaward.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The loader cache and the eCPM listeners, with Mintegral loaders and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheAndEcpmTest {

    /**
     * This is the shared singleton, so anything left in it under a key stays there for later use
     * of the same key.
     */
    private final AdLoaderCacheManager cache = AdLoaderCacheManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The eCPM on the item is the value the cache orders by. "unit" and "pos" fill the item's
     * second id and the position.
     */
    private AdLoader loader(int adType, String placement, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId(placement);
        item.setAdId2("unit");
        item.setEcpm(ecpm);
        return new mobvistaSource("mb-app").createLoader(activity, item, null, new AdWorkerParams(), "pos");
    }

    @Test
    public void fetchLeavesTheHighestEcpmAndTakeHandsItOutOnce() {
        AdLoader low = loader(1, "low", 3);
        AdLoader high = loader(1, "high", 9);
        cache.addCachedLoader("take", low);
        cache.addCachedLoader("take", high);

        // fetchLoader returns the highest eCPM, 9, without removing it, since the next take still
        // gets it. takeLoader removes loaders in eCPM order, 9 and then 3, and returns null once
        // the key is empty.
        assertSame(high, cache.fetchLoader("take"));
        assertSame(high, cache.takeLoader("take"));
        assertSame(low, cache.takeLoader("take"));
        assertNull(cache.takeLoader("take"));
    }

    @Test
    public void removedShownAndExpiredLoadersLeaveTheCache() {
        AdLoader first = loader(1, "first", 9);
        AdLoader second = loader(1, "second", 5);
        AdLoader third = loader(1, "third", 1);
        cache.addCachedLoader("leave", first);
        cache.addCachedLoader("leave", second);
        cache.addCachedLoader("leave", third);

        cache.removeCachedLoader("leave", first);
        // Showing a loader takes it out of the cache, so after first is removed and second is
        // shown, only third is left.
        second.show(activity);
        assertSame(third, cache.fetchLoader("leave"));

        // Moving the system clock forward 30 minutes expires the remaining loader.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        assertFalse(cache.hasCache("leave"));
    }

    @Test
    public void aShownAdCountsIntoTheDaysArpu() {
        List<String> calls = new ArrayList<>();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("step_reward"), new AdWorkerParams(),
                new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        calls.add("loaded");
                    }

                    @Override
                    public void onAdShowed() {
                        calls.add("showed");
                    }
                });
        // load and show are both asynchronous, so each is followed by a wait for its listener
        // callback.
        worker.load();
        AppTestSupport.waitFor(() -> calls.contains("loaded"));
        worker.show(activity);
        AppTestSupport.waitFor(() -> calls.contains("showed"));

        // eCPM 5 of the stand-in's reward video: 5 * 100 / 1000
        assertEquals(0, new BigDecimal("0.5").compareTo(EcpmCacheManager.getInstance().getLastArpu()));
    }

    @Test
    public void missingEcpmsComeFromTheServersConfigBySourceThenByKind() {
        List<String> ecpms = new ArrayList<>();
        EcpmCacheManager ecpm = EcpmCacheManager.getInstance();
        // The first call waits on its own so that the server's config is loaded before the other
        // lookups.
        ecpm.getEcpm(2, "Mobvista", "placement-2", 0, value -> ecpms.add(value.toPlainString()));
        AppTestSupport.waitFor(() -> ecpms.size() == 1);
        // Mobvista placement-2 gives 12.5 from the config, while an unknown Mobvista placement
        // gives 8, the value found by source.
        ecpm.getEcpm(2, "Mobvista", "other", 0, value -> ecpms.add(value.toPlainString()));
        // A non-zero eCPM passed in is returned as it is, and 3 prints as 3.0.
        ecpm.getEcpm(1, "Kuaishou", "other", 3, value -> ecpms.add(value.toPlainString()));
        // Where the config has no eCPM, it is asked for again before the answer is 0.
        ecpm.getEcpm(1, "Kuaishou", "other", 0, value -> ecpms.add(value.toPlainString()));
        AppTestSupport.waitFor(() -> ecpms.size() == 4);

        assertEquals(List.of("12.5", "8", "3.0", "0"), ecpms);
    }

    @Test
    public void theDayIsHiddenSoEachShowStartsANewDay() {
        EcpmCacheManager ecpm = EcpmCacheManager.getInstance();
        // Passing a null callback means only the stored ARPU is updated, and it is read back
        // below. eCPM 5 and 7 give 0.5 and 0.7 at eCPM * 100 / 1000.
        ecpm.queryPrice(loader(2, "a", 5), null);
        ecpm.queryPrice(loader(2, "b", 7), null);

        // The day's format is a hidden string: each day reads "", which counts as another day, so only the
        // last show is in the sum (0.7, not 1.2).
        assertEquals(0, new BigDecimal("0.7").compareTo(ecpm.getLastArpu()));
    }

    @Test
    public void aNewUsersShowsGiveArpuCallbacks() {
        IUserService user = ServiceLocator.get(IUserService.class);
        // The shows are only counted once the user service has its user info, so that is awaited
        // first.
        AppTestSupport.waitFor(() -> user.getWxUserInfo() != null);
        List<String> arpus = new ArrayList<>();
        EcpmAccumulator accumulator = new EcpmAccumulator();
        accumulator.queryPrice(loader(2, "a", 6), arpus::add);
        accumulator.queryPrice(loader(2, "b", 9), arpus::add);
        AppTestSupport.waitFor(() -> arpus.size() == 2);

        // The figures add up: 6 gives 0.600, then 0.600 + 0.900 for eCPM 9 gives 1.500, printed
        // with three decimals.
        assertEquals(List.of("0.600", "1.500"), arpus);
        // The stand-in's user info has the address that the request came from.
        assertEquals("127.0.0.1", user.getWxUserInfo().getCurrentIp());
    }
}
