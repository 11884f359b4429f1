/*
 * Sends POST requests that report the device's web and HTTP user agent strings, or a status code
 * with an optional message, to endpoints under the API host. Each method builds its URL through
 * getUrl, which joins the host, getFunName's value and a path, puts the values into a JSON body,
 * and hands it to a request builder with either the caller's listeners or logging callbacks.
 * Exceptions thrown while building the body or request are caught and printed, so callers get no
 * error callback for them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class UserAgentReporter extends BaseRequest {

    public UserAgentReporter(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Name segment placed between the host and the path in every URL this class builds.
        return SecureStrings.decodeString("");
    }

    @Override
    protected String getUrl(String path) {
        return ApiUrls.buildUrl(ApiUrls.getHost(), getFunName(), path);
    }

    /**
     * 上报设备标识
     */
    public void reportUserAgent(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(SecureStrings.decodeString(""));
        // The full URL is logged at info level before the request is sent.
        Log.i(SecureStrings.decodeString(""), SecureStrings.decodeString("") + url);
        try {
            JSONObject jsonObject = new JSONObject();
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            // Each user agent is added only when non-empty, so the body may hold one, both or
            // neither key; values are URL-encoded with the platform's default encoding.
            if (!TextUtils.isEmpty(userAgentWeb)) {
                jsonObject.put(SecureStrings.decodeString(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                jsonObject.put(SecureStrings.decodeString(""), URLEncoder.encode(userAgentHttp));
            }
            // Uses the static NetRequest builder with the stored context, unlike the other
            // methods, which use the inherited requestBuilder().
            NetRequest.requestBuilder(mContext)
                    .url(url)
                    .requestData(jsonObject)
                    .onSuccess(success)
                    .onError(error)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // Only exceptions raised synchronously here, such as a JSONException from put, land in
            // this catch; network failures go to the error listener.
            e.printStackTrace();
        }
    }

    /**
     * 通过 requestBuilder 上报设备标识
     */
    public void reportUserAgentQueued(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(SecureStrings.decodeString(""));
        try {
            JSONObject jsonObject = new JSONObject();
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(userAgentWeb)) {
                jsonObject.put(SecureStrings.decodeString(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                jsonObject.put(SecureStrings.decodeString(""), URLEncoder.encode(userAgentHttp));
            }
            // Same body as reportUserAgent, but sent through the inherited requestBuilder()
            // instead of the static builder.
            requestBuilder()
                    .url(url)
                    .requestData(jsonObject)
                    .onSuccess(success)
                    .onError(error)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportStatus(int status) {
        String url = getUrl(SecureStrings.decodeString(""));
        try {
            JSONObject jsonObject = new JSONObject();
            // The status is sent as a JSON number; the caller gets no callback, and both outcomes
            // are only logged at debug level.
            jsonObject.put(SecureStrings.decodeString(""), status);
            requestBuilder()
                    .url(url)
                    .requestData(jsonObject)
                    .onSuccess(jsonObject1 -> {
                        LogUtils.logd(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                    })
                    .onError(volleyError -> {
                        LogUtils.logd(SecureStrings.decodeString(""), SecureStrings.decodeString("") + volleyError.getMessage());
                    })
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportStatusWithMessage(int status, String message) {
        String url = getUrl(SecureStrings.decodeString(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SecureStrings.decodeString(""), status);
            // A null message makes put remove that key rather than fail, so only the status is
            // sent.
            jsonObject.put(SecureStrings.decodeString(""), message);

            requestBuilder()
                    .url(url)
                    .requestData(jsonObject)
                    .onSuccess(jsonObject1 -> {
                        // The success log echoes the status and message captured from the method
                        // arguments.
                        LogUtils.logd(SecureStrings.decodeString(""), SecureStrings.decodeString("") + status + SecureStrings.decodeString("") + message + SecureStrings.decodeString(""));
                    })
                    .onError(volleyError -> {
                        LogUtils.logd(SecureStrings.decodeString(""), SecureStrings.decodeString("") + volleyError.getMessage());
                    })
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
