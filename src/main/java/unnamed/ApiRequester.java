/*
 * Sends signed, encoded JSON POST requests through one shared OkHttp client and hands the decoded
 * result to Volley-style listeners. postJson builds a header JSON from ApiUrls, stamps and signs
 * it, and sends it as a single header. The params are wrapped under one key, encoded by
 * EncodeUtils and posted. The response is decoded and parsed: a zero code passes the nested object
 * to the listener, any other code becomes a QuavafenServerError, and transport, empty-body or
 * parse failures become VolleyErrors. Every listener call is posted through
 * ThreadHelper.runOnMainThread, together with optional verbose logging.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester {
    protected static final String TAG = SecureStrings.decodeString("");

    /**
     * Built lazily by getClient and reused by every request made through this class.
     */
    private static OkHttpClient client;

    /**
     * The first call builds the client with a 30 second connect timeout, an OkHttpEventListener
     * factory and retry on connection failure, and later calls return that same instance.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(OkHttpEventListener.createFactory())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    public static void postJson(Context context, String url, final JSONObject params, final com.android.volley.Response.Listener<JSONObject> listener, final com.android.volley.Response.ErrorListener errorListener) {
        final JSONObject headerJson = ApiUrls.getRequestHeader(context);
        try {
            // The timestamp goes in before signing, so the signature covers it.
            headerJson.put(SecureStrings.decodeString(""), System.currentTimeMillis());
            String sign = EncodeUtils.sign(headerJson);
            // The signature is added only after it has been computed, so it never covers itself.
            headerJson.put(SecureStrings.decodeString(""), sign);
        } catch (JSONException ignored) {
        }
        // Serialized after signing, so the single header carries both the timestamp and the
        // signature.
        String headerString = headerJson.toString();

        Headers.Builder headersBuilder = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters in the header value, which plain
        // Headers.Builder.add rejects.
        headersBuilder.addUnsafeNonAscii(SecureStrings.decodeString(""), headerString);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(headersBuilder.build());

        // With null params no body is attached, and Request.Builder then defaults to a GET.
        if (params != null) {
            JSONObject requestParamsJSON = new JSONObject();
            try {
                // If this put fails, the empty wrapper is still encoded and posted.
                requestParamsJSON.put(SecureStrings.decodeString(""), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBuilder.post(RequestBody.create(MediaType.parse(SecureStrings.decodeString("")), EncodeUtils.encode(requestParamsJSON.toString())));
        }

        Request request = requestBuilder.build();
        // enqueue returns at once, and the callbacks run on an OkHttp thread, which is why each
        // listener call is moved to the main thread.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                // With no errorListener, a failure is neither reported nor logged.
                if (errorListener != null) {
                    ThreadHelper.runOnMainThread(() -> {
                        logFailure(call, headerString, params, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        final String responseStr = body.string();
                        // A decode failure or invalid JSON here throws into the catch below, which
                        // reports it as a ParseError.
                        final JSONObject responseJSON = new JSONObject(EncodeUtils.decode(responseStr));
                        // optInt returns 0 when the key is missing, so a response without a code
                        // field is handled as a success.
                        int code = responseJSON.optInt(SecureStrings.decodeString(""));
                        if (code == 0) {
                            if (listener != null) {
                                ThreadHelper.runOnMainThread(() -> {
                                    logSuccess(call, headerString, params, responseJSON);

                                    // optJSONObject returns null when the key is missing or holds
                                    // a non-object, so the listener can receive null.
                                    JSONObject result = responseJSON.optJSONObject(SecureStrings.decodeString(""));

                                    listener.onResponse(result);
                                });
                            }

                        } else {

                            // optString gives an empty string when the message key is absent.
                            String message = responseJSON.optString(SecureStrings.decodeString(""));

                            QuavafenServerError error = new QuavafenServerError();
                            error.setErrorCode(code);
                            error.setMessage(message);

                            if (errorListener != null) {
                                ThreadHelper.runOnMainThread(() -> {
                                    // logSuccess is used here because a response did arrive, even
                                    // though it carries an error code.
                                    logSuccess(call, headerString, params, responseJSON);
                                    errorListener.onErrorResponse(error);
                                });
                            }
                        }
                    } else {
                        // A missing body is turned into a ParseError that wraps this exception, so
                        // the caller sees the same error type as for a parse failure.
                        final NullPointerException e = new NullPointerException(SecureStrings.decodeString(""));
                        final VolleyError error = new ParseError(e);
                        // Copies the cause's stack trace so the logged error points to where it
                        // was created.
                        error.setStackTrace(e.getStackTrace());
                        if (errorListener != null) {
                            ThreadHelper.runOnMainThread(() -> {
                                logFailure(call, headerString, params, e);
                                errorListener.onErrorResponse(error);
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Catches IOException from reading the body, JSONException from parsing and
                    // any exception from EncodeUtils.decode; the stack trace is printed only when
                    // logging is enabled.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    final VolleyError error = new ParseError(e);
                    error.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        ThreadHelper.runOnMainThread(() -> {
                            logFailure(call, headerString, params, e);
                            errorListener.onErrorResponse(error);
                        });
                    }
                }
            }
        });
    }

    /**
     * When logging is enabled, writes the request method, URL, params (or an empty string), the
     * header JSON and the exception message as verbose lines under TAG.
     */
    private static void logFailure(@NonNull Call call, String header, JSONObject params, Exception e) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, SecureStrings.decodeString(""));
            LogUtils.logv(TAG, SecureStrings.decodeString(""));
            Request request = call.request();
            LogUtils.logv(TAG, SecureStrings.decodeString("") + request.method());
            LogUtils.logv(TAG, SecureStrings.decodeString("") + request.url());
            LogUtils.logv(TAG, SecureStrings.decodeString("") + (params == null ? "" : params.toString()));
            LogUtils.logv(TAG, SecureStrings.decodeString("") + header);
            LogUtils.logv(TAG, SecureStrings.decodeString("") + e.getMessage());
            LogUtils.logv(TAG, SecureStrings.decodeString(""));
        }
    }

    /**
     * Same layout as logFailure, with the parsed response JSON in place of the exception message.
     */
    private static void logSuccess(@NonNull Call call, String header, JSONObject params, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, SecureStrings.decodeString(""));
            LogUtils.logv(TAG, SecureStrings.decodeString(""));
            Request request = call.request();
            LogUtils.logv(TAG, SecureStrings.decodeString("") + request.method());
            LogUtils.logv(TAG, SecureStrings.decodeString("") + request.url());
            LogUtils.logv(TAG, SecureStrings.decodeString("") + (params == null ? "" : params.toString()));
            LogUtils.logv(TAG, SecureStrings.decodeString("") + header);
            LogUtils.logv(TAG, SecureStrings.decodeString("") + response);
            LogUtils.logv(TAG, SecureStrings.decodeString(""));
        }
    }

}
