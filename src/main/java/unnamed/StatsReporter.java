package unnamed;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * Hands an event meant for a statistics SDK to the ad SDK's own statistics, which upload it.
 */
public final class StatsReporter {

    private StatsReporter() {
    }

    public static void report(String sdkName, String event, JSONObject properties) {
        LogUtils.logd(sdkName, event + " " + properties);
        AdStatisticsReporter.logEvent(event, properties);
    }
}
