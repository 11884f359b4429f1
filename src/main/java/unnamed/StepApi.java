package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;

/**
 * The user's steps on the app's server: a token for the next upload, today's steps, and the upload.
 */
public class StepApi {

    public static void fetchToken(IResponse<String> callback) {
        NetworkManager.get(ApiUrls.url("step/token")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }

    public static void fetchTodayStep(IResponse<Integer> callback) {
        NetworkManager.get(ApiUrls.url("main/step-count")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }

    /**
     * @param encryptedSteps the steps with the token after them, encrypted
     */
    public static void uploadSteps(String encryptedSteps, IResponse<JSONObject> callback) {
        NetworkManager.post(ApiUrls.url("step/upload"))
                .addParam("device_id", UserApi.deviceId())
                .addParam("data", encryptedSteps)
                .enqueue(callback);
    }
}
