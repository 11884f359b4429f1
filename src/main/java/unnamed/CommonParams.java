/*
 * Builds a fresh map of product id, current channel and Android id from SceneAdSdk on each call,
 * for event reports.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters that every event report carries: product, channel and device.
 */
public final class CommonParams {

    private CommonParams() {
    }

    public static Map<String, Object> getParams() {
        Context context = SceneAdSdk.getApplication();
        // Each call gets a new HashMap, so a caller can add entries without touching another
        // report's map.
        Map<String, Object> params = new HashMap<>();
        params.put("prd_id", SceneAdSdk.getPrdid());
        params.put("channel", SceneAdSdk.getCurChannel());
        params.put("device_id", Machine.getDeviceAndroidId(context));
        return params;
    }
}
