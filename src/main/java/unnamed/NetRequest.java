/*
 * Sends a JSON POST through OkHttp and reports the result to Volley-style listeners. execute
 * builds the request from transformJson() and one Authorization header holding the merged header
 * JSON, then enqueues it on the client from HttpClientProvider. The OkHttp callback runs off the
 * caller's thread and passes responses to parseResponse and transport failures to deliverError. A
 * body whose code equals SUCCESS_CODE gives its data object to the success listener, and anything
 * else becomes an error for the error listener. Set the listeners before execute; cancelRequest
 * drops both, so any later result goes nowhere.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.obraren.content.ContentLog;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.ByteUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetRequest extends BaseNetRequest {

    /**
     * Kept for its headers map, which transformHeader merges into the base header JSON.
     */
    private RequestParams params;
    /**
     * Set by execute; cancelRequest cancels it and clears it.
     */
    private Call call;

    public NetRequest(RequestParams params) {
        super(params);
        this.params = params;
    }

    private RequestBody buildRequestBody() {
        return RequestBody.create(MediaType.parse("application/json"), transformJson().toString());
    }

    private Request buildRequest() {
        return new Request.Builder()
                .url(url)
                .post(buildRequestBody())
                .headers(buildHeaders())
                .build();
    }

    private void deliverError(Exception e) {
        // Read into a local so that a cancelRequest nulling the field between the null check and
        // the call cannot cause a NullPointerException.
        com.android.volley.Response.ErrorListener errorListener = this.errorListener;
        if (errorListener == null) {
            return;
        }
        // When the converter returns null, nothing is delivered.
        VolleyError error = VolleyErrorConverter.toVolleyError(e);
        if (error != null) {
            errorListener.onErrorResponse(error);
        }

    }

    private Headers buildHeaders() {
        String authToken;
        try {
            // The whole header JSON string becomes the Authorization value. A JSONException is
            // logged and treated like an empty header.
            authToken = transformHeader(false);

        } catch (JSONException e) {
            ContentLog.e("NetRequest_OkHttp", e);
            authToken = null;
        }
        // A null or empty header, including the failure case above, sends the request with no
        // headers at all.
        if (authToken == null || authToken.isEmpty()) {
            return Headers.of();
        }
        return new Headers.Builder()
                .add("Authorization", authToken)
                .build();
    }

    private void parseResponse(Response response) throws IOException {

        ResponseBody body = response.body();
        if (body == null) {
            this.deliverError(new NullPointerException("无响应体"));
            return;
        }
        // bytes() reads the whole body and closes it, so the body cannot be read again.
        final String responseStr = ByteUtils.bytesToString(body.bytes());

        try {
            JSONObject o = new JSONObject(responseStr);
            // optInt gives 0 when code is missing or not numeric.
            int code = o.optInt("code");
            final boolean isSuccess = (code == SUCCESS_CODE);
            if (isSuccess) {
                // Null when data is absent or not an object; the listener then receives null.
                JSONObject data = o.optJSONObject("data");
                com.android.volley.Response.Listener<JSONObject> successListener = this.successListener;
                if (successListener != null) {
                    successListener.onResponse(data);
                }
            } else {
                String msg = o.optString("msg");
                QuavafenServerError error = new QuavafenServerError();
                error.setErrorCode(code);
                error.setMessage(msg);
                this.deliverError(error);
            }
        } catch (JSONException e) {
            this.deliverError(e);
        }
    }

    @Override
    public String transformHeader(boolean mustTransferHeader) throws JSONException {
        String header = super.transformHeader(mustTransferHeader);
        final Map<String, String> extraHeaders = this.params.headers;
        // Extra headers are merged only when the base header is non-empty; otherwise they are
        // ignored. Example: base {"a":"1"} with extras a=2, b=3 gives {"a":"1","b":"3"}.
        if (!TextUtils.isEmpty(header) && extraHeaders != null) {
            JSONObject headerJson = new JSONObject(header);
            for (String key : extraHeaders.keySet()) {
                if (!headerJson.has(key)) {
                    headerJson.put(key, extraHeaders.get(key));
                }
            }
            header = headerJson.toString();
        }
        return header;
    }

    @Override
    public JSONObject transformJson() {
        return super.transformJson();
    }

    /**
     * Also nulls both listeners even when no call is running, so results already in flight are
     * dropped by the null checks.
     */
    public final void cancelRequest() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
            call = null;
        }
        errorListener = null;
        successListener = null;
    }

    public final void execute() {
        this.call = HttpClientProvider.instance().newCall(this.buildRequest());
        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatchFailure(NetRequest.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A cancelled call's response is closed to release its connection and is not
                // parsed.
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                dispatchResponse(NetRequest.this, response);
            }
        });
    }

    public void setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setSuccessListener(com.android.volley.Response.Listener<JSONObject> successListener) {
        this.successListener = successListener;
    }

    public static void dispatchResponse(NetRequest request, Response response) throws IOException {
        request.parseResponse(response);
    }

    public static void dispatchFailure(NetRequest request, Exception e) {
        request.deliverError(e);
    }

}
