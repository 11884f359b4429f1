package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.tool.utils.PrefsUtils;

import java.util.UUID;

/**
 * The id of this device: its Android id, or else a random id made once and kept.
 */
public class DeviceIdUtils {

    private static final String KEY_DEVICE_ID = "device_id";

    public static synchronized String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String deviceId = PrefsUtils.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            PrefsUtils.putString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
