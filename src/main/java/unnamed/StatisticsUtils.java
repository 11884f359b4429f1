package unnamed;

import com.quavafen.stepaward.base.utils.AnalyticsHelper;

import org.json.JSONObject;

/**
 * The app's analytics events, sent through AnalyticsHelper.
 */
public class StatisticsUtils {

    public static void track(String event, JSONObject properties) {
        AnalyticsHelper.track(event, properties);
    }

    /** A click on an element of a page. */
    public static void trackClick(String page, String element) {
        AnalyticsHelper.trackWithPairs("app_click", "page", page, "element", element);
    }

    /** How far the user is along a guided progress. */
    public static void trackProgress(String progress, int count) {
        AnalyticsHelper.trackWithPairs("app_progress", "progress", progress, "count", String.valueOf(count));
    }

    public static void trackEvent(String event) {
        AnalyticsHelper.track(event, null);
    }

    public static void trackEvent(String event, String value) {
        AnalyticsHelper.trackWithPairs(event, "value", value);
    }
}
