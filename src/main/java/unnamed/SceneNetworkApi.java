/*
 * Sends the app's requests to the server through NetworkManager, building each address with
 * ApiUrls.url. Callers get a single shared instance through getInstance. Results go to the
 * callback passed in, except for syncServerTime, which saves a value from the response in
 * preferences.
 */
package unnamed;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求API
 */
public class SceneNetworkApi {

    private static SceneNetworkApi instance;

    private SceneNetworkApi() {
    }

    /**
     * The instance is checked once without the lock and again inside it, so threads that enter the
     * lock together create only one instance.
     */
    public static SceneNetworkApi getInstance() {
        if (instance == null) {
            synchronized (SceneNetworkApi.class) {
                if (instance == null) {
                    instance = new SceneNetworkApi();
                }
            }
        }
        return instance;
    }

    /**
     * 请求布尔型配置
     *
     * @param callback callback
     */
    public void requestBooleanConfig(IResponse<Boolean> callback) {
        NetworkManager.get(ApiUrls.url(SecureStrings.decodeString(""))).enqueue(callback);
    }

    /**
     * 携带签名参数发起请求
     *
     * @param callback callback
     */
    public void requestRouteData(IResponse callback) {
        // Posts the signed parameters taken from the app config provider as one request parameter.
        NetworkManager.post(ApiUrls.url(SecureStrings.decodeString(""))).addParam(SecureStrings.decodeString(""),
                ProviderRouter.getInstance().getAppConfigProvider().getSignedParams()).enqueue(callback);
    }

    /**
     * 上报事件
     *
     * @param eventName 事件名
     * @param isSuccess 为true时上报0, 否则上报1
     * @param callback  callback
     */
    public void reportEvent(String eventName, boolean isSuccess, IResponse<Object> callback) {
        // The body holds the event name, the current time in milliseconds and the 0 or 1 result
        // flag. It is signed as a whole and sent as one parameter.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put(SecureStrings.decodeString(""), eventName);
            jsonBody.put(SecureStrings.decodeString(""), System.currentTimeMillis());
            jsonBody.put(SecureStrings.decodeString(""), isSuccess ? 0 : 1);

            String data = jsonBody.toString();
            String signed = SceneAdSdk.signRequestBody(data);

            NetworkManager.post(ApiUrls.url(SecureStrings.decodeString("")))
                    .addParam(SecureStrings.decodeString(""), signed)
                    .enqueue(callback);
        } catch (JSONException e) {
            // On a JSON error the request is never sent, so the callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * 同步服务器时间, 已保存过则不再请求
     */
    public void syncServerTime() {
        long timeOffset = PrefsUtils.getLong(SecureStrings.decodeString(""));
        // A stored value of zero counts as nothing saved, so the request is made whenever the
        // saved value is zero.
        if (timeOffset != 0) {
            return;
        }
        NetworkManager.get(ApiUrls.url(SecureStrings.decodeString(""))).enqueue(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onFailure(String code, String message) {
                // A failure saves nothing, so the next call makes the request again.
                ToolUtils.logError(SecureStrings.decodeString(""), message);
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                // The value read from the response is saved unchanged.
                long serverTime = data.getLong(SecureStrings.decodeString(""));
                PrefsUtils.putLong(SecureStrings.decodeString(""), serverTime);
            }
        });
    }

    public void requestJsonData(String path, IResponse<com.alibaba.fastjson.JSONObject> callback) {
        // The given path is added after a fixed prefix before ApiUrls.url builds the full address.
        String url = SecureStrings.decodeString("") + path;
        NetworkManager.get(ApiUrls.url(url)).enqueue(callback);
    }
}
