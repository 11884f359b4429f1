/*
 * Wraps a Volley StringRequest for the SDK's server calls. createRequest, an override of
 * BaseNetRequest, builds the request from a tag and the JSON to send, and every string answer
 * passes through onText. onText either hands the text over as it is or parses it and hands over
 * the data. The two factory methods fix which of these happens together with the listener's type:
 * String for raw text, JSONObject for the unwrapped data. That pairing is what keeps onText's
 * unchecked casts in line with T.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A request made with its builder: builder() hands the success listener the server's text as it came,
 * requestBuilder() the "data" of a {"code", "msg", "data"} answer, or a QuavafenServerError for a code
 * other than success. A GET carries no body.
 */
public class NetRequest<T> extends BaseNetRequest {

    /**
     * True for requestBuilder(): the answer is parsed as {code, msg, data} and only data reaches
     * onSuccess. False for builder(): the raw text is handed over.
     */
    private final boolean unwrap;
    private final Response.Listener<T> onSuccess;

    private NetRequest(Builder<T> builder) {
        super(builder);
        unwrap = builder.unwrap;
        onSuccess = builder.onSuccess;
    }

    public static Builder<String> builder(Context context) {
        return new Builder<>(context, false);
    }

    public static Builder<JSONObject> requestBuilder(Context context) {
        return new Builder<>(context, true);
    }

    @Override
    protected Request<?> createRequest(String mark, JSONObject cacheObj) {
        // The body is fixed once, here. It is null for GET, and otherwise the JSON text of
        // cacheObj as UTF-8 bytes, which getBody hands Volley on each attempt. A non-GET request
        // therefore needs a non-null cacheObj.
        final byte[] body = method == Request.Method.GET ? null : cacheObj.toString().getBytes(StandardCharsets.UTF_8);
        Request<String> request = new StringRequest(method, url, this::onText, errorListener) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Tagging with the mark lets Volley's queue cancel the request by that tag.
        request.setTag(mark);
        // A retry policy from the builder wins. Otherwise there is one attempt with zero retries
        // and backoff 1, timing out after timeoutMs, or after 30000 ms when timeoutMs is 0 or
        // less.
        request.setRetryPolicy(retryPolicy != null ? retryPolicy
                : new DefaultRetryPolicy(timeoutMs > 0 ? timeoutMs : 30000, 0, 1f));
        return request;
    }

    /**
     * The casts are unchecked but hold, because builder() always pairs unwrap false with String
     * and requestBuilder() pairs unwrap true with JSONObject.
     */
    @SuppressWarnings("unchecked")
    private void onText(String text) {
        if (!unwrap) {
            deliver((T) text);
            return;
        }
        try {
            JSONObject answer = new JSONObject(text);
            // optInt gives 0 for a missing or non-numeric code, and a missing data object is
            // delivered as null. Example: {"code":5,"msg":"x"}, with 5 not SUCCESS_CODE, becomes a
            // QuavafenServerError with code 5 and message x.
            if (answer.optInt("code") == SUCCESS_CODE) {
                deliver((T) answer.optJSONObject("data"));
                return;
            }
            QuavafenServerError error = new QuavafenServerError();
            error.setErrorCode(answer.optInt("code"));
            error.setMessage(answer.optString("msg"));
            fail(error);
        } catch (JSONException e) {
            fail(new ParseError(e));
        }
    }

    /**
     * With no success listener, the answer is dropped without notice.
     */
    private void deliver(T data) {
        if (onSuccess != null) {
            onSuccess.onResponse(data);
        }
    }

    private void fail(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public static class Builder<T> extends RequestBuilder {
        private final boolean unwrap;
        private Response.Listener<T> onSuccess;

        /**
         * Package-private, so outside this package a builder comes only from builder() or
         * requestBuilder(), which keeps the unwrap flag and T matched.
         */
        Builder(Context context, boolean unwrap) {
            super(context);
            this.unwrap = unwrap;
        }

        public Builder<T> url(String url) {
            setUrl(url);
            return this;
        }

        public Builder<T> method(int method) {
            setMethod(method);
            return this;
        }

        public Builder<T> requestData(JSONObject json) {
            setJsonObject(json);
            return this;
        }

        public Builder<T> onSuccess(Response.Listener<T> listener) {
            onSuccess = listener;
            return this;
        }

        public Builder<T> onError(Response.ErrorListener listener) {
            setErrorListener(listener);
            return this;
        }

        public NetRequest<T> build() {
            return new NetRequest<>(this);
        }
    }
}
