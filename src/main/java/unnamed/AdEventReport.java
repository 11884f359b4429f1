/*
 * Builds the JSON payload for one reported event. fromAdData turns an AdStatsData into ad
 * parameters for event_info, and into its extras merged with the common parameters for event_ext;
 * toJson then joins these with the remaining fields and the app info. The event time and the debug
 * info are fixed when the object is constructed, not when it is serialized. Building the ad
 * parameters also passes them to StatsReporter, so each fromAdData call reports once.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * 事件上报模型
 */
public final class AdEventReport {

    private String eventIdCp;
    private String eventType;
    private JSONObject eventInfo; // 广告参数，需要透传
    private JSONObject eventExt; // 额外参数，需要透传
    private JSONObject userInfo; // 用户信息
    /**
     * Epoch milliseconds as a string. The field initializer runs before the constructor body, so
     * this records the moment of construction.
     */
    private String eventTime = System.currentTimeMillis() + ""; // 事件时间
    private JSONObject debugInfo; // 调试类参数

    /**
     * Private, so instances come only from create, and every instance has its debug info filled
     * before any field is assigned.
     */
    private AdEventReport() {
        debugInfo = buildDebugInfo();
    }

    /**
     * Stores the given references as they are, without copying, so later changes a caller makes to
     * these JSON objects appear in toJson's output.
     */
    public static AdEventReport create(String eventIdCp,
                                       String eventType,
                                       JSONObject eventInfo,
                                       JSONObject eventExt,
                                       JSONObject userInfo) {
        AdEventReport event = new AdEventReport();
        event.eventIdCp = eventIdCp;
        event.eventType = eventType;
        event.eventInfo = eventInfo;
        event.eventExt = eventExt;
        event.userInfo = userInfo;
        return event;
    }

    public static AdEventReport fromAdData(AdStatsData adStatsData) {
        // The event type is always "ad" and userInfo is null; org.json's put removes a key given a
        // null value, so user_info is left out of toJson's result.
        return AdEventReport.create(adStatsData.getAdEventId(), "ad",
                buildAdParams(adStatsData), buildExtras(adStatsData), null);
    }

    /**
     * Extras are written first and common parameters second, so on a shared key the common value
     * wins: extras {k:1} with common {k:2} gives {k:2}.
     */
    private static JSONObject buildExtras(AdStatsData adStatsData) {
        Map<String, Object> extras = adStatsData.getExtras();
        Map<String, Object> commonParams = CommonParams.getParams();
        JSONObject jsonObject = new JSONObject();
        try {
            if (extras != null && extras.size() > 0) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignore) {
        }

        // A separate try, so a failure while copying extras still lets the common parameters be
        // added.
        try {
            if (commonParams != null && commonParams.size() > 0) {
                for (Map.Entry<String, Object> entry : commonParams.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignore) {
        }

        return jsonObject;
    }

    /**
     * If any put throws, the keys after it are skipped and the partly filled object is still
     * returned.
     */
    private JSONObject buildDebugInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_debug", AppContextHolder.isDebug() ? 1 : 0);
            jsonObject.put("self_aid", AppConstants.selfAid);
            jsonObject.put("host_aid", com.bytedance.applog.u14dc.ⴚ());
        } catch (Throwable ignore) {
        }
        return jsonObject;
    }

    private static JSONObject buildAdParams(AdStatsData adStatsData) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statisticssdk_ad_id", adStatsData.getAdId());
            jsonObject.put("ad_placement_id", adStatsData.getPlacementId());
            // Nullable values are mapped to "" so their keys stay in the output; getters without
            // this guard are put exactly as they return.
            jsonObject.put("ad_operate", adStatsData.getOperate() == null ? "" : adStatsData.getOperate());
            jsonObject.put("ad_type", adStatsData.getType());
            jsonObject.put("ad_resource_type", adStatsData.getResourceType());
            jsonObject.put("ad_adn", adStatsData.getAdn() == null ? "" : adStatsData.getAdn());
            // Three states: null gives "", true gives 1, false gives 0.
            jsonObject.put("if_price", adStatsData.getIfPrice() == null ? "" : adStatsData.getIfPrice() ? 1 : 0);
            jsonObject.put("ad_price", adStatsData.getPrice());
            jsonObject.put("ad_union_type", adStatsData.getUnionType() == null ? "" : adStatsData.getUnionType());
            jsonObject.put("ad_third_sdk_version", adStatsData.getThirdSdkVersion());
            jsonObject.put("statisticssdk_first_channel", adStatsData.getFirstChannel() == null ? "" : adStatsData.getFirstChannel());
            jsonObject.put("statisticssdk_second_channel", adStatsData.getSecondChannel());
        } catch (Exception e) {
        }

        // Runs even if a put above failed, so the report may carry only the keys written before
        // the failure.
        StatsReporter.report("UROIStatsSdk", "onAdEvent", jsonObject);
        return jsonObject;
    }

    /**
     * Unlike event_time and debug_info, app_info is read at the moment of serialization. Any
     * failure is swallowed and the fields already added are returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_id_cp", eventIdCp);
            jsonObject.put("event_type", eventType);
            jsonObject.put("event_info", eventInfo);
            jsonObject.put("event_ext", eventExt);
            jsonObject.put("user_info", userInfo);
            jsonObject.put("event_time", eventTime);
            jsonObject.put("debug_info", debugInfo);
            jsonObject.put("app_info", AppInfo.getInfo());
        } catch (Throwable ignore) {
        }
        return jsonObject;
    }
}
