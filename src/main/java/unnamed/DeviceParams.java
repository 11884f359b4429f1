/*
 * Collects device facts into four insertion-ordered maps: string values (brand, model, OS release,
 * package), a hashed Android id, typed values (SDK level, network type) and a nested screen map.
 * The Builder reads all of them at once in build, from the context given to withContext, so
 * withContext has to be called first.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.obraren.sceneadsdk.base.utils.device.HashUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's facts for the device report: plain values, the hashed Android id, numbers, and the
 * screen as a nested map.
 */
public class DeviceParams {

    /**
     * LinkedHashMap keeps the order in which the builder put the keys, so every reader sees them
     * in that order.
     */
    private final Map<String, String> keyValues = new LinkedHashMap<>();
    private final Map<String, String> androidHash = new LinkedHashMap<>();
    private final Map<String, Object> kv = new LinkedHashMap<>();
    private final Map<String, Object> nestedKv = new LinkedHashMap<>();

    /**
     * Each getter returns the map itself, not a copy, so a caller's changes show in this object.
     */
    public Map<String, String> getKeyValues() {
        return keyValues;
    }

    public Map<String, String> getAndroidHash() {
        return androidHash;
    }

    public Map<String, Object> getKv() {
        return kv;
    }

    public Map<String, Object> getNestedKv() {
        return nestedKv;
    }

    /**
     * Reads the facts from a context.
     */
    public static class Builder {

        private Context context;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Without an earlier withContext, context is null and build throws NullPointerException at
         * getPackageName.
         */
        public DeviceParams build() {
            DeviceParams params = new DeviceParams();
            params.keyValues.put("brand", Build.BRAND);
            params.keyValues.put("model", Build.MODEL);
            params.keyValues.put("os_version", Build.VERSION.RELEASE);
            params.keyValues.put("package", context.getPackageName());
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Settings.Secure returns null where no Android id is set, and then the android_id
            // entry is left out.
            if (androidId != null) {
                params.androidHash.put("android_id", HashUtils.hash(androidId));
            }
            // kv holds objects, so sdk_int stays an Integer rather than a string.
            params.kv.put("sdk_int", Build.VERSION.SDK_INT);
            params.kv.put("network", NetworkUtils.getNetworkType(context));
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Pixel size and dpi density go into one inner map under "screen", for example
            // {width=1080, height=2340, density=440}.
            Map<String, Object> screen = new LinkedHashMap<>();
            screen.put("width", metrics.widthPixels);
            screen.put("height", metrics.heightPixels);
            screen.put("density", metrics.densityDpi);
            params.nestedKv.put("screen", screen);
            return params;
        }
    }
}
