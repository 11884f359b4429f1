/*
 * Static helpers that fill a ContentStatisticsRequest with scene, content or device fields, plus a
 * generator for hashed unique ids. Each put method writes its own fixed set of keys, so a caller
 * can combine several on one request.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obraren.content.ContentLog;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.device.HashUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.util.UUID;

public final class StatisticsParams {

    /**
     * Throws so that even reflective construction fails.
     */
    private StatisticsParams() {
        throw new RuntimeException(StatisticsParams.class.getSimpleName() + " should not be instantiated");
    }

    public static void putSceneParams(ContentStatistics.ContentStatisticsRequest request, SceneConfig config) {
        // Both this method and putContentParams write source_id and adpos_id from different config
        // fields, so the value kept when both are used depends on call order and on how put treats
        // a repeated key.
        request.put("scene_id", config.getId())
                .put("scene_db_id", config.getSceneId())
                .put("source_id", config.getPlaceId())
                .put("adpos_id", config.getAdId())
                .put("adpos_insert_id", config.getAdInsertId());
    }

    public static void putContentParams(ContentStatistics.ContentStatisticsRequest request, ContentConfig config) {
        // source_id comes from platform and place_id from sourceId, and the channel id is sent as
        // a string.
        request.put("info_position_id", config.contentPosId)
                .put("info_position_name", config.contentPosName)
                .put("info_type", config.type)
                .put("stg_id", config.stgId)
                .put("source_id", config.platform)
                .put("place_id", config.sourceId)
                .put("channel_id", String.valueOf(config.getChannelId()))
                .put("adpos_id", config.adPosId)
                .put("session_id", config.getSessionId());
    }

    public static void putDeviceParams(ContentStatistics.ContentStatisticsRequest request) {
        Context context = SceneAdSdk.getApplication();

        request.put("prd_id", SceneAdSdk.getPrdid());
        request.put("user_location", ServiceLocator.get(ISdkConfigService.class).getCity());
        // The sdk_ and xm_lib_ version keys repeat the same literal number and name.
        request.put("sdk_version", 213);
        request.put("sdk_version_name", "2.1.3.2");
        request.put("xm_os", "Android");
        String osVersion = Build.VERSION.RELEASE;
        // A null or empty release becomes "UNKNOWN"; otherwise it is trimmed, and the model below
        // gets the same handling.
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = "UNKNOWN";
        } else {
            osVersion = osVersion.trim();
        }
        request.put("xm_os_version", osVersion);
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "UNKNOWN";
        } else {
            model = model.trim();
        }
        request.put("xm_model", model);
        request.put("xm_network_type", NetworkUtils.getNetworkType(context));
        request.put("xm_lib", "Android");
        request.put("xm_lib_version", 213);
        request.put("xm_lib_version_name", "2.1.3.2");
        // Always sent as true.
        request.put("$is_first_day", true);
        request.put("xm_manufacturer", StatisticsDataAUtils.getManufacturer());

        // 尝试获取APP版本相关信息
        try {

            // If the package lookup fails, the error is logged and both app_version keys are left
            // out.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            request.put("app_version", info.versionCode);
            request.put("app_version_name", info.versionName);

        } catch (Exception e) {
            ContentLog.developE(e);
        }

        {
            // 获取设备分辨率
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Starts from DisplayMetrics, which can exclude system bars; from API 17 getRealSize
            // replaces these values with the full display size.
            int displayWidth = dm.widthPixels;
            int displayHeight = dm.heightPixels;

            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();

                // Rotation is passed to StatisticsDataAUtils along with the raw width and height
                // to decide the reported screen width and height.
                int rotation = display.getRotation();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point metrics = new Point();
                    display.getRealSize(metrics);
                    displayWidth = metrics.x;
                    displayHeight = metrics.y;
                }

                request.put("xm_screen_width", StatisticsDataAUtils.getScreenWidth(rotation, displayWidth, displayHeight));
                request.put("xm_screen_height", StatisticsDataAUtils.getScreenHeight(rotation, displayWidth, displayHeight));

            } catch (Exception ignored) {
                // The fallback writes the last values held, which are the real size if getRealSize
                // succeeded before the failure.
                request.put("xm_screen_width", displayWidth);
                request.put("xm_screen_height", displayHeight);
            }
        }

        // device_id is only added when the Android id is non-empty.
        String deviceId = Machine.getDeviceAndroidId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            request.put("device_id", deviceId);
        }
    }

    /**
     * Hashes the Android id joined with a random UUID, the wall-clock millis and the elapsed
     * nanos, so every call gives a different value; a null id is joined as the text "null".
     */
    public static String createUniqueId() {
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        return HashUtils.hash(
                androidId + UUID.randomUUID()
                        + System.currentTimeMillis()
                        + SystemClock.elapsedRealtimeNanos()
        );
    }
}
