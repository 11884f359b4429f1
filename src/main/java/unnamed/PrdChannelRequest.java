/*
 * Fetches a JSON object from a server path built from decoded segments, the product id, the
 * channel and an optional type number. The request goes through NetRequest. Callers get either the
 * JSONObject found under one field of the reply, or a VolleyError. One shared instance comes from
 * getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PrdChannelRequest extends BaseRequest {

    protected PrdChannelRequest() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        return SecureStrings.decodeString("");
    }

    public void requestData(String typeNo, com.android.volley.Response.Listener<JSONObject> successListener,
                            com.android.volley.Response.ErrorListener errorListener) {

        // The activity channel is used when set; otherwise the current channel.
        String channel = TextUtils.isEmpty(SceneAdSdk.getActivityChannel()) ? SceneAdSdk.getCurChannel() : SceneAdSdk.getActivityChannel();
        String path = SecureStrings.decodeString("")+
                SceneAdSdk.getParams().getPrdid() +
                SecureStrings.decodeString("")+ channel ;
        // The type segment is added only when typeNo is non-empty.
        if (!TextUtils.isEmpty(typeNo)){
            path += SecureStrings.decodeString("")+ typeNo;
        }

        NetRequest.builder(SceneAdSdk.getApplication())
                .url(getUrl(path))
                .onSuccess(new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that is not valid JSON, or that lacks the expected object field,
                        // falls through to the error listener below instead of reaching
                        // successListener.
                        try {
                            JSONObject result = new JSONObject(response)
                                    .optJSONObject(SecureStrings.decodeString(""));
                            if(result != null){
                                successListener.onResponse(result);
                                return;
                            }
                        } catch (JSONException e) {
                        }
                        // Both listeners are called without null checks, so callers must supply
                        // both.
                        errorListener.onErrorResponse(new VolleyError(
                                SecureStrings.decodeString("")));
                    }
                })
                .onError(error -> errorListener.onErrorResponse(error))
                .build()
                .request();
    }

    public static PrdChannelRequest getInstance() {
        return PrdChannelRequest.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final PrdChannelRequest instance = new PrdChannelRequest();
    }
}
