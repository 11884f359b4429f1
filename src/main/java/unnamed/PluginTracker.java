package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the plugin downloads that failed for good to the ad SDK's statistics.
 */
final class PluginTracker {

    private PluginTracker() {
    }

    static void reportFailure(String pluginId, int taskId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("plugin_id", pluginId);
            properties.put("task_id", taskId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AdStatisticsReporter.logEvent("plugin_download_fail", properties);
    }
}
