/*
 * Sends the daily active report and fetches the server's analytics properties for this device,
 * both through the tool SDK's NetworkManager. One instance is shared, made on first use with the
 * application context, which supplies the channel and device id.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.ToolUtils;

/**
 * The statistics calls to the app's server: the daily active report, and the analytics properties
 * that the server keeps for this device.
 */
public class StatisticsRequest {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile StatisticsRequest instance;
    private final Context context;

    private StatisticsRequest(Context context) {
        this.context = context;
    }

    public static StatisticsRequest getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsRequest.class) {
                if (instance == null) {
                    instance = new StatisticsRequest(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The result is ignored; a failure is only logged with its code and message, so nothing
     * retries the report.
     */
    public void reportActive() {
        NetworkManager.post(ApiUrls.url("stats/active"))
                .addParam("prdid", ModuleRouter.getInstance().getProductInfo().getPrdId())
                .addParam("channel", ApkChannelReader.getChannel(context))
                .addParam("device_id", DeviceIdUtils.getDeviceId(context))
                .enqueue(new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        ToolUtils.logError("stats", "active report failed: " + code + " " + message);
                    }
                });
    }

    /**
     * Hands the answer straight to the caller's callback, which gets either the properties object
     * or the failure.
     */
    public void requestProperties(IResponse<JSONObject> callback) {
        NetworkManager.get(ApiUrls.url("stats/properties"))
                .addParam("device_id", DeviceIdUtils.getDeviceId(context))
                .enqueue(callback);
    }
}
