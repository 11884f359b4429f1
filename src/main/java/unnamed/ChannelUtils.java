/*
 * Reads the CHANNEL meta-data value from the application's manifest entry through PackageManager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel that the manifest names in its CHANNEL meta-data, or "" where it names none.
 */
public class ChannelUtils {

    private static final String CHANNEL_KEY = "CHANNEL";

    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data at all, so that case and a
            // missing key both end as "".
            Object channel = metaData != null ? metaData.get(CHANNEL_KEY) : null;
            // String.valueOf also covers values that the manifest parser stores as numbers: a
            // channel of 1001 comes back as "1001".
            return channel != null ? String.valueOf(channel) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
