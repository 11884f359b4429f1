/*
 * Sends a GET request through BaseRequest's builder to a URL that getUrl builds from a fixed path,
 * with an empty JSON body, and hands the outcome to the caller's success and error listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class SceneRequest extends BaseRequest {

    private static final String TAG = SecureStrings.decodeString("");

    protected SceneRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return SecureStrings.decodeString("");
    }

    /**
     * Exceptions thrown while building or starting the request are only logged, so neither
     * listener is called in that case.
     */
    void sendRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(SecureStrings.decodeString(""));
        try {
            JSONObject params = new JSONObject();
            requestBuilder()
                    .url(url)         // 接口地址
                    .requestData(params)   // 请求体
                    .onSuccess(listener)                                           // 返回结果监听
                    .onError(errorListener)                                           // 错误结果监听
                    .method(Request.Method.GET)                              // 选择请求方式
                    .build()
                    .request();                                            // 发起请求
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
        }
    }

}
