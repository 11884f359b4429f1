/*
 * Describes one request to the server. The fields are copied from a RequestBuilder. request()
 * wraps the JSON in a body of header plus data, makes a JsonBodyRequest tagged with a random UUID,
 * and adds it to one Volley queue that every request shares. A response reaches responseListener,
 * if one is set. A failure reaches the builder's errorListener.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A request of the ad SDK to the app's server. Its body is {"header": who asks, "data": the request's JSON};
 * request() sends it through Volley.
 */
public class BaseNetRequest {

    public static final int SUCCESS_CODE = 0;

    /**
     * Made on the first request and kept for the process.
     */
    private static RequestQueue requestQueue;

    protected final Context mContext;
    protected String url;
    protected int method;
    protected JSONObject requestJson;
    protected JSONArray requestJsonArray;
    protected DefaultRetryPolicy retryPolicy;
    protected int timeoutMs;
    protected Response.Listener<JSONObject> responseListener;
    protected Response.Listener<JSONObject> successListener;
    protected Response.ErrorListener errorListener;

    protected BaseNetRequest(RequestBuilder builder) {
        mContext = builder.context;
        url = builder.url;
        method = builder.method;
        requestJson = builder.jsonObject;
        requestJsonArray = builder.jsonArray;
        retryPolicy = builder.retryPolicy;
        timeoutMs = builder.timeoutMs;
        errorListener = builder.errorListener;
    }

    public static RequestBuilder requestBuilder(Context context) {
        return new RequestBuilder(context);
    }

    /**
     * synchronized, so two threads making their first request cannot create two queues. The
     * application context keeps the queue from holding an activity.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    protected JSONObject transformJson() {
        JSONObject body = new JSONObject();
        try {
            body.put("header", ApiUrls.getRequestHeader(mContext));
            // When both are set, the array is used. When neither is set, org.json's put with a
            // null value leaves the body without a "data" key.
            body.put("data", requestJsonArray != null ? requestJsonArray : requestJson);
        } catch (JSONException e) {
            // Turned into an unchecked exception, so request() declares nothing.
            throw new IllegalStateException(e);
        }
        return body;
    }

    /**
     * The header that identifies the caller, as JSON text; a header that must travel is signed as well.
     */
    public String transformHeader(boolean mustTransferHeader) throws JSONException {
        JSONObject header = ApiUrls.getRequestHeader(mContext);
        if (mustTransferHeader) {
            // The signature is computed over the header text as it was before signatureD was
            // added.
            header.put("signatureD", EncodeUtils.sign(header.toString()));
        }
        return header.toString();
    }

    protected Request<?> createRequest(String mark, JSONObject cacheObj) {
        // The listener is read when the response arrives, so one set after this call still gets
        // the answer. While it is null, the answer is dropped.
        return new JsonBodyRequest(method, url, cacheObj, mark, response -> {
            if (responseListener != null) {
                responseListener.onResponse(response);
            }
        }, errorListener, timeoutMs);
    }

    public void request() {
        // The UUID gives each request its own tag. A new header and body are built on every call.
        queue(mContext).add(createRequest(UUID.randomUUID().toString(), transformJson()));
    }

    /**
     * What a request is made of.
     */
    public static class RequestBuilder {
        /**
         * The context is used for the header and for the shared queue.
         */
        public final Context context;
        String url;
        int method;
        JSONObject jsonObject;
        JSONArray jsonArray;
        DefaultRetryPolicy retryPolicy;
        /**
         * 0 is the default, and it leaves Volley's own retry policy in place.
         */
        int timeoutMs;
        Response.ErrorListener errorListener;

        public RequestBuilder(Context context) {
            this.context = context;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setJsonObject(JSONObject json) {
            this.jsonObject = json;
            return this;
        }

        public RequestBuilder setJsonArray(JSONArray json) {
            this.jsonArray = json;
            return this;
        }

        public RequestBuilder setRetryPolicy(DefaultRetryPolicy policy) {
            this.retryPolicy = policy;
            return this;
        }

        public RequestBuilder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public RequestBuilder setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }
    }
}
