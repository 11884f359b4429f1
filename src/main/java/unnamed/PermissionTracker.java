/*
 * Sends a permission event to analytics, with the permission's name as its single property under
 * "permission".
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.utils.AnalyticsHelper;

/**
 * Analytics of the app's permission requests.
 */
public class PermissionTracker {

    public static void trackEvent(Context context, String event, String permission) {
        AnalyticsHelper.trackWithPairs(event, "permission", permission);
    }
}
