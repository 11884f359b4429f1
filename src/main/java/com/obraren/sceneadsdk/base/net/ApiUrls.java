/*
 * Builds the SDK's URLs from the server URL in the app settings. It also builds the JSON header
 * that identifies the caller, which goes into each request body.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.tool.bucket.BucketManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad SDK's server: the app's server URL (from the app's settings), and the ad service under it.
 */
public class ApiUrls {

    public static String getHost() {
        return BucketManager.getSettings().getServerUrl();
    }

    public static String getBaseUrl() {
        // The result is the host followed by "scenead/". The host needs a trailing slash for this
        // to form a path.
        return getHost() + "scenead/";
    }

    public static String buildUrl(String host, String funName, String path) {
        // This is plain concatenation with no separator added, so funName and path must carry
        // their own slashes.
        return host + funName + path;
    }

    /**
     * Who asks: product, channel, app version and device.
     */
    public static JSONObject getRequestHeader(Context context) {
        JSONObject header = new JSONObject();
        try {
            // These read the params set by SceneAdSdk.init, so the header can only be built after
            // init.
            header.put("prdid", SceneAdSdk.getPrdid());
            header.put("channel", SceneAdSdk.getCurChannel());
            header.put("packageName", context.getPackageName());
            // Looks up the installed version of the calling app's own package.
            header.put("versionName", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
            header.put("deviceId", Machine.getDeviceAndroidId(context));
        } catch (JSONException | android.content.pm.PackageManager.NameNotFoundException e) {
            // A JSON error or a missing package both become an unchecked exception, so callers
            // need no try.
            throw new IllegalStateException(e);
        }
        return header;
    }
}
