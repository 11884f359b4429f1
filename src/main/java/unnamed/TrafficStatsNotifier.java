/*
 * Static bridge that forwards traffic events to the web page through
 * SceneAdSdk.notifyWebPageMessage and drives the lifecycle of one registered listener. The limit
 * and coin notices are sent only while enabled is true, while network-change notices are always
 * sent. setEnabled stores the flag and then calls the listener's init, whether the flag is being
 * turned on or off. disable clears the flag without touching the listener. A listener set after
 * setEnabled misses that init call.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量统计通知微端工具类
 *
 */
public class TrafficStatsNotifier {

    /**
     * Shared by all callers. setListener replaces any earlier listener.
     */
    private static TrafficStatsListener listener;
    private static boolean enabled;

    /**
     * 通知流量获取得上限限制了
     */
    public static void notifyTrafficLimit(boolean isReach) {
        if (enabled) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The web page receives a payload such as {"isReach":true}.
                jsonObject.put("isReach", isReach);
                SceneAdSdk.notifyWebPageMessage("AppTrafficStatsReachLimit", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知已经添加了金币
     */
    public static void notifyAddCoin() {
        if (enabled) {
            // This event carries only its name, with an empty payload.
            SceneAdSdk.notifyWebPageMessage("AppTrafficStatsAddCoin", "");
        }
    }

    /**
     * 设置监听器
     */
    public static void setListener(TrafficStatsListener listener) {
        TrafficStatsNotifier.listener = listener;
    }

    /**
     * 通知网络流量（类型、名称、用量）改变了
     */
    public static void notifyNetworkChanged(String type, String name, String usage) {
        // Not gated by enabled. The org.json put method drops a key whose value is null, so null
        // arguments leave that field out of the payload.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("type", type);
            jsonObject.put("name", name);
            jsonObject.put("usage", usage);
            SceneAdSdk.notifyWebPageMessage("AppNetworkTrafficChanged", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void disable() {
        enabled = false;
    }

    public static void notifyRelease() {
        if (listener != null) {
            listener.release();
        }
    }

    public static void setEnabled(boolean enabled) {
        TrafficStatsNotifier.enabled = enabled;
        // init runs on every setEnabled call, including setEnabled(false).
        if (listener != null) {
            listener.init();
        }
    }

    public interface TrafficStatsListener {
        /**
         * 监听器初始化
         */
        void init();

        /**
         * 注销监听器
         */
        void release();
    }
}
