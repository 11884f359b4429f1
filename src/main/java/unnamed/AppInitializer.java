package unnamed;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.utils.ToolUtils;

/**
 * What the app does once its main screen is up: it syncs the server's time and reports its user agents.
 */
public class AppInitializer {

    public static void init() {
        SceneNetworkApi.getInstance().syncServerTime();
        new UserAgentReporter(BucketManager.getApplication()).reportUserAgent(
                response -> ToolUtils.log("app", "user agent reported"),
                error -> ToolUtils.logError("app", "user agent not reported: " + error));
    }
}
