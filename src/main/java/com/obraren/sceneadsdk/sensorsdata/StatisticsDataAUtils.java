package com.obraren.sceneadsdk.sensorsdata;

import android.content.Context;
import android.content.res.Resources;
import android.view.Surface;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Helpers of the ad SDK's statistics: the install's unique id, the screen in dp, and the merge of an
 * event's properties into its report.
 */
public class StatisticsDataAUtils {

    private static final String KEY_UNIQUE_ID = "unique_id";

    public static synchronized String getUniqueId() {
        android.content.SharedPreferences prefs = SceneAdSdk.getApplication()
                .getSharedPreferences("scenead_statistics", Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }

    /** The width of the screen held upright, in dp. */
    public static int getScreenWidthDp(int rotation, int width, int height) {
        return toDp(isTurned(rotation) ? height : width);
    }

    /** The height of the screen held upright, in dp. */
    public static int getScreenHeightDp(int rotation, int width, int height) {
        return toDp(isTurned(rotation) ? width : height);
    }

    /** The width of the screen held upright, in pixels. */
    public static int getScreenWidth(int rotation, int width, int height) {
        return isTurned(rotation) ? height : width;
    }

    /** The height of the screen held upright, in pixels. */
    public static int getScreenHeight(int rotation, int width, int height) {
        return isTurned(rotation) ? width : height;
    }

    /** The device's maker, or "UNKNOWN". */
    public static String getManufacturer() {
        String manufacturer = android.os.Build.MANUFACTURER;
        return manufacturer == null || manufacturer.trim().isEmpty() ? "UNKNOWN" : manufacturer.trim();
    }

    /** Copies the event's properties into its report; the report's own values stay. */
    public static void fillCommonParams(JSONObject properties, JSONObject report) throws JSONException {
        if (properties == null) {
            return;
        }
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!report.has(key)) {
                report.put(key, properties.get(key));
            }
        }
    }

    private static boolean isTurned(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    private static int toDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
