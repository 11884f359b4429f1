/*
 * Posts the token, position id and placement id as JSON to the server's bid/server path through
 * the SDK's request builder. The callback then gets either the parsed AdConfigResponse or an error
 * message. One shared instance serves all callers.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.BidCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the app's server to bid for a source with the network, on the network's token.
 */
public class AdConfigApi {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AdConfigApi instance = new AdConfigApi();

    public static AdConfigApi getInstance() {
        return instance;
    }

    public void requestConfig(String token, String positionId, String placementId, BidCallback<AdConfigResponse> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("token", token);
            data.put("positionId", positionId);
            data.put("placementId", placementId);
        } catch (JSONException e) {
            // Failing to build the body ends the call here with the exception's message; no
            // request is sent.
            callback.onFail(e.getMessage());
            return;
        }
        // fastjson maps the response's fields onto AdConfigResponse by name, and String.valueOf
        // turns a null error message into the text "null" rather than passing null on.
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(ApiUrls.getBaseUrl() + "bid/server")
                .method(Request.Method.POST)
                .requestData(data)
                .onSuccess(response -> callback.onSuccess(JSON.parseObject(response.toString(), AdConfigResponse.class)))
                .onError(error -> callback.onFail(String.valueOf(error.getMessage())))
                .build()
                .request();
    }
}
