/*
 * Builds a JSON object with the SDK application's package name, version name and version code,
 * read anew from PackageManager on each call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app that an event report comes from: its package and version.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static JSONObject getInfo() {
        Context context = SceneAdSdk.getApplication();
        JSONObject info = new JSONObject();
        try {
            // Flags 0 asks only for the basic PackageInfo. The app's own package is always
            // installed, so the lookup is expected to succeed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("package_name", context.getPackageName());
            info.put("version_name", packageInfo.versionName);
            info.put("version_code", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            // Either checked failure becomes an unchecked IllegalStateException, so a caller never
            // gets a partly filled object.
            throw new IllegalStateException(e);
        }
        return info;
    }
}
