/*
 * Checks, under Robolectric, how ad event reports are built and uploaded, how a stat batch drops
 * bad entries, how media ids and an enable flag are read from their stores, and that three launch
 * handlers decline a download command. setUp takes the backend from AppTestSupport before each
 * test, and uploaded() polls the stats that backend has received until one matches the given
 * predicate.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.quavafen.stepaward.AppTestSupport;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Event reports, media ids and stores and launch commands, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdReportsAndStoresTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until some received stat matches, then filters once more to return the first match,
     * since anyMatch yields only a boolean.
     */
    private JSONObject uploaded(Predicate<JSONObject> which) {
        AppTestSupport.waitFor(() -> backend.stats().stream().anyMatch(which));
        return backend.stats().stream().filter(which).findFirst().get();
    }

    @Test
    public void adEventReportCarriesTheAdAndTheCommonParamsAndUploadsTheAd() throws Exception {
        AdStatsData data = new AdStatsData();
        data.setAdEventId("e1");
        data.setPlacementId("placement-7");
        data.setIfPrice(true);
        data.setExtras(Map.of("scene", "steps"));

        org.json.JSONObject report = AdEventReport.fromAdData(data).toJson();

        assertEquals("e1", report.getString("event_id_cp"));
        // setIfPrice(true) comes out as the number 1 in event_info, not as a boolean.
        assertEquals(1, report.getJSONObject("event_info").getInt("if_price"));
        assertEquals("steps", report.getJSONObject("event_ext").getString("scene"));
        assertTrue(report.getJSONObject("event_ext").has("device_id"));
        assertEquals(app.getPackageName(), report.getJSONObject("app_info").getString("package_name"));
        // The ad also reaches the backend as an onAdEvent stat whose properties carry the
        // placement id, so the stat is picked by its event name.
        assertEquals("placement-7", uploaded(stat -> "onAdEvent".equals(stat.get("event"))).getJSONObject("properties")
                .getString("ad_placement_id"));
    }

    @Test
    public void statBatchLeavesOutStatsWhosePropertiesDoNotParse() {
        // Two stats go in, the second with properties that are not JSON; the batch sent holds only
        // the first.
        new StatBatchSender(new StatUploader(app)).report(List.of(new Stat("steps", "{\"count\":3}", 5),
                new Stat("broken", "not json", 6)));

        // The batch upload is told apart from single stats by its elapsed key.
        JSONObject batch = uploaded(stat -> stat.containsKey("elapsed"));
        assertEquals(1, batch.getJSONArray("stats").size());
        assertEquals(3, batch.getJSONArray("stats").getJSONObject(0).getJSONObject("properties").getIntValue("count"));
    }

    @Test
    public void mediaIdsComeFromTheStoredSettingsWhichTheFlagSharesAHiddenKeyWith() {
        new AdSettingsStore().setStoredValue("{\"Mobvista\":\"mb-app\"}");
        // reset comes before each read so the manager reflects the value just stored.
        AdSourceConfigManager.reset();
        assertEquals("mb-app", AdSourceConfigManager.getInstance().getConfig("Mobvista").getAppId());
        // A source absent from the stored JSON gives null, not an empty config.
        assertNull(AdSourceConfigManager.getInstance().getConfig("Kuaishou"));

        AdFlagStore flag = new AdFlagStore();
        // The flag reads as enabled while the ids JSON is what is stored.
        assertTrue(flag.isEnabled());
        flag.setEnabled(false);
        assertFalse(flag.isEnabled());
        // Both stores' file and key are hidden strings, so both are "": the flag took the ids' place.
        AdSourceConfigManager.reset();
        assertTrue(AdSourceConfigManager.getInstance().getConfigs().isEmpty());
    }

    @Test
    public void noLaunchCommandIsTheHandlersOwnAsItsTypeIsHidden() {
        String command = "{\"type\":\"download\",\"\":\"download\",\"data\":{\"commonAdDownloadInfo\":"
                + "{\"packageName\":\"com.quavafen.game\",\"downloadUrl\":\"http://localhost:18080/plugins/game.apk\"}}}";

        assertFalse(new DownloadIntentHandler().handleCommand(app, command));
        assertFalse(new JddFirstCoinHandler().handleCommand(app, command));
        assertFalse(new NoOpInterceptor().handleCommand(app, command));
        // No handler started an activity on the shadow application, so the false returns came with
        // no launch either.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
