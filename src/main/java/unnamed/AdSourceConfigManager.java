/*
 * Holds a process-wide map from source name to AdSourceIDConfig, filled by AdSourceConfigLoader.
 * init or load must run before getInstance, which throws until the singleton exists. reset clears
 * the current map and then reloads it. Lookups tolerate a null map by returning an empty map or
 * null.
 */
package unnamed;

import android.content.Context;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 媒体id管理类
 */
public class AdSourceConfigManager {
    public static final String TAG = SecureStrings.decodeString("");

    private static AdSourceConfigManager instance = null;
    private Map<String, AdSourceIDConfig> configs = new HashMap<>();

    private AdSourceConfigManager() {
    }

    public static AdSourceConfigManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(SecureStrings.decodeString(""));
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            instance.configs.clear();
        }
        init();
    }

    public static void init() {
        load(null);
    }

    @Deprecated
    public static void load(Context context) {
        if (instance == null) {
            instance = new AdSourceConfigManager();
        }
        // The loaded map replaces the old one instead of being merged into it, and the context
        // argument is ignored.
        instance.configs = AdSourceConfigLoader.loadConfigs();
        LogUtils.logd(TAG, SecureStrings.decodeString("") + instance.configs.toString());
    }

    public Map<String, AdSourceIDConfig> getConfigs() {
        // Callers never get null from this method, but the non-null case is the live map, so edits
        // to it change the stored configs.
        return configs == null ? new HashMap<>() : configs;
    }

    public AdSourceIDConfig getConfig(String sourceName) {
        if (configs == null) {
            return null;
        }
        if (!configs.containsKey(sourceName)) {
            return null;
        }

        return configs.get(sourceName);
    }
}
