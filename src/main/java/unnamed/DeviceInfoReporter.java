/*
 * Collects device parameters into a ReportBody and sends it as a POST request on a background
 * executor. collectDeviceInfo builds DeviceParams from the context and copies each of its four
 * maps into the body under its own ReportKeys key. report runs that collection and the request off
 * the calling thread.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class DeviceInfoReporter {

    private static final String TAG = "\u1741";

    /**
     * 异步上报设备信息
     */
    public static void report(final Context context) {
        com.meizu.cloud.pushsdk.base.u10d3.ҿ().execute(new Runnable() {
            @Override
            public void run() {
                ReportBody body = collectDeviceInfo(context);
                // The second argument is passed as null, and the body's string form is sent as the
                // request payload.
                ReportClient.getInstance(context).request("POST",
                        null,
                        body.toString());
            }
        });

    }

    /**
     * 构建设备信息参数
     */
    private static DeviceParams buildParams(Context context) {
        return new DeviceParams.Builder()
                .withContext(context)
                .build();
    }

    /**
     * 设备信息 包体
     */
    public static ReportBody collectDeviceInfo(Context context) {
        ReportBody body = new ReportBody();
        DeviceParams param = buildParams(context);
        Map<String, String> keyValue = param.getKeyValues();
        Map<String, String> android_hash = param.getAndroidHash();
        Map<String, Object> kv = param.getKv();
        Map<String, Object> nested_kv = param.getNestedKv();

        // Empty maps are left out, so a kind of value with no entries produces no key in the body
        // rather than an empty object.
        if (keyValue.size() > 0) {
            body.put(ReportKeys.KEY_VALUE, keyValue);
        }

        if (android_hash.size() > 0) {
            body.put(ReportKeys.ANDROID_HASH, android_hash);
        }

        if (kv.size() > 0) {
            body.put(ReportKeys.KV, kv);
        }

        if (nested_kv.size() > 0) {
            body.put(ReportKeys.NESTED_KV, nested_kv);
        }

        return body;
    }

}
