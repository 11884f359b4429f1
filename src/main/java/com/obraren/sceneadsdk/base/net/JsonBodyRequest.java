/*
 * Sends a JSON body as text and parses the reply as a JSONObject. Unreadable JSON or an unknown
 * charset becomes a ParseError instead of a success.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A Volley request with a JSON body, whose answer is the JSON object that the server sends.
 */
public class JsonBodyRequest extends JsonRequest<JSONObject> {

    public JsonBodyRequest(int method, String url, JSONObject body, String mark,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                           int timeoutMs) {
        // A null body sends no body at all.
        super(method, url, body == null ? null : body.toString(), listener, errorListener);
        setTag(mark);
        if (timeoutMs > 0) {
            // A positive timeout replaces Volley's policy with zero retries and a backoff of 1.
            // For example, 5000 gives a single attempt that waits 5 s.
            setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1f));
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name()));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
