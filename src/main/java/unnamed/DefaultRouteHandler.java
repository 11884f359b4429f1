package unnamed;

import android.app.Activity;

import com.obraren.tool.utils.ToolUtils;

/**
 * The tool SDK's own listener on the app's activities: it logs each move between foreground and background.
 */
public class DefaultRouteHandler implements ActivityTracker.ActivityListener {

    private static final String TAG = "route";

    @Override
    public void onForeground(Activity activity) {
        ToolUtils.log(TAG, "foreground: " + activity.getClass().getName());
    }

    @Override
    public void onBackground(Activity activity) {
        ToolUtils.log(TAG, "background: " + activity.getClass().getName());
    }

    @Override
    public void onCreated(Activity activity) {
        ToolUtils.log(TAG, "created: " + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ToolUtils.log(TAG, "destroyed: " + activity.getClass().getName());
    }
}
