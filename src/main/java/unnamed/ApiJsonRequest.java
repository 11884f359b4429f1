/*
 * Wraps a Volley JSON request with verbose logging around the send, the success and the failure,
 * and splits success into an optional cache callback and a success callback. The Builder forwards
 * URL, method, body, retry, timeout and error settings to the base request builder but keeps the
 * two JSON listeners itself. The constructor combines those listeners into the inherited
 * responseListener. createRequest builds a JsonBodyRequest whose callbacks go through
 * handleResponse or handleError, which log the request details and then forward to the inherited
 * listeners. transformJson stores what the base class returns in lastJson, and the cache callback
 * later receives that object.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.JsonBodyRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiJsonRequest extends BaseNetRequest {

    /**
     * Receives the network response, after the cache listener has run.
     */
    private final Response.Listener<JSONObject> successListener;
    /**
     * Receives lastJson, never the network response.
     */
    private final Response.Listener<JSONObject> cacheListener;

    /**
     * Set on each transformJson call and handed to cacheListener on success; it is still null if
     * transformJson has not run by then.
     */
    private JSONObject lastJson;

    protected ApiJsonRequest(Builder builder) {
        super(builder.delegate);
        successListener = builder.successListener;
        cacheListener = builder.cacheListener;
        // Order matters: the cache listener runs first with lastJson, then the success listener
        // gets the real response. Either listener may be absent and is then skipped.
        responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (cacheListener != null) {
                    cacheListener.onResponse(lastJson);
                }
                if (successListener != null) {
                    successListener.onResponse(response);
                }
            }
        };
    }

    /**
     * Writes a block of verbose log lines describing the call. It then passes the response to
     * responseListener, which the constructor sets to the cache-then-success dispatcher.
     */
    private void handleResponse(String mark, JSONObject response) {
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + method);
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + url);
        // A null body or response is logged as an empty suffix instead of throwing.
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + (requestJson != null ? requestJson.toString() : ""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + mark);
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + (response != null ? response.toString() : ""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    /**
     * Mirrors handleResponse for failures: it logs the same request details plus the error
     * message, then forwards the unchanged VolleyError to errorListener when one is set.
     */
    private void handleError(String mark, VolleyError error) {
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + method);
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + url);
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + (requestJson != null ? requestJson.toString() : ""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + mark);
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + (error != null ? error.getMessage() : ""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    protected JSONObject transformJson() {
        // Keeping the result here is what lets the success dispatcher hand the same object to
        // cacheListener.
        lastJson = super.transformJson();
        return lastJson;
    }

    @Override
    protected Request<?> createRequest(String mark, final JSONObject cacheObj) {
        // The cacheObj argument, not requestJson, is passed as the request body. mark is echoed in
        // every log block so that request and reply lines can be matched.
        Request<JSONObject> request = new JsonBodyRequest(method, url, cacheObj, mark,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(mark, response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleError(mark, error);
                }
            }, timeoutMs);
        // An explicit retry policy always wins. Without one, a non-positive timeout gets a
        // fallback policy of 30000 ms, 0 retries and backoff multiplier 1; for example, timeoutMs
        // 0 yields a single 30 s attempt. A positive timeout leaves whatever JsonBodyRequest set
        // up from timeoutMs.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else if (timeoutMs <= 0) {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        }

        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + method);
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + url);
        // Only one body is logged: a JSON array, when set, is shown in place of the object.
        if (requestJsonArray != null) {
            LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + requestJsonArray.toString());
        } else {
            LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + (requestJson != null ? requestJson.toString() : ""));
        }
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString("") + mark);
        LogUtils.logv(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        return request;
    }

    /**
     * Chainable builder. Every setter except the two listener ones writes straight into the base
     * RequestBuilder, so all setters must run before build().
     */
    public static class Builder {
        private final BaseNetRequest.RequestBuilder delegate;
        private Response.Listener<JSONObject> successListener;
        private Response.Listener<JSONObject> cacheListener;

        public Builder(Context context) {
            // The delegate is created once here and shared by every setter call.
            delegate = BaseNetRequest.requestBuilder(context);
        }

        public Builder setUrl(String url) {
            delegate.setUrl(url);
            return this;
        }

        public Builder setMethod(int method) {
            delegate.setMethod(method);
            return this;
        }

        public Builder setJsonObject(JSONObject json) {
            delegate.setJsonObject(json);
            return this;
        }

        public Builder setJsonArray(JSONArray jsonArray) {
            delegate.setJsonArray(jsonArray);
            return this;
        }

        public Builder setRetryPolicy(DefaultRetryPolicy policy) {
            delegate.setRetryPolicy(policy);
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            delegate.setErrorListener(errorListener);
            return this;
        }

        /**
         * Set Timeout
         */
        public Builder setTimeoutMs(int timeoutMs) {
            delegate.setTimeoutMs(timeoutMs);
            return this;
        }

        /**
         * 设置请求成功回调
         *
         * @param listener 请求成功回调
         */
        public Builder setSuccessListener(Response.Listener<JSONObject> listener) {
            successListener = listener;
            return this;
        }

        /**
         * 设置缓存数据回调
         *
         * @param listener 缓存数据回调
         */
        Builder setCacheListener(Response.Listener<JSONObject> listener) {
            // Package-private, so only code in this package can register the cache callback, which
            // receives lastJson rather than the response.
            cacheListener = listener;
            return this;
        }

        public ApiJsonRequest build() {
            // Each call creates a new request from the same delegate and listeners.
            return new ApiJsonRequest(this);
        }
    }
}
