package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the app's media ids at the ad sources from the SDK's stored settings: a JSON object of source
 * name to media id.
 */
final class AdSourceConfigLoader {

    private AdSourceConfigLoader() {
    }

    static Map<String, AdSourceIDConfig> loadConfigs() {
        Map<String, AdSourceIDConfig> configs = new HashMap<>();
        String stored = new AdSettingsStore().getStoredValue();
        if (TextUtils.isEmpty(stored)) {
            return configs;
        }
        try {
            JSONObject ids = JSON.parseObject(stored);
            for (String source : ids.keySet()) {
                configs.put(source, new AdSourceIDConfig(source, ids.getString(source)));
            }
        } catch (JSONException | ClassCastException e) {
            LogUtils.logw(AdSourceConfigManager.TAG, "stored media ids are not a JSON object: " + stored);
        }
        return configs;
    }
}
