/*
 * Builds OkHttp requests from a RequestSpec and sends them either asynchronously (sendRequest) or
 * on the calling thread (executeRequest). Both paths share answer, which reads the body, checks
 * the HTTP status and the envelope's code, and converts data to the type argument that dataType
 * finds on the callback's class. Asynchronous results go through deliver, which posts to the main
 * thread unless the options turn that off.
 */
package com.obraren.tool.network.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.obraren.tool.network.response.IResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ApiCall;
import unnamed.RequestSpec;

/**
 * Sends the tool SDK's requests over OkHttp. The server answers {"code": 0, "msg": "...", "data": ...};
 * code 0 hands data, converted to the callback's type, to onSuccess, and any other outcome goes to onFailure.
 */
public class NetworkCore {

    /**
     * Any other envelope code reaches onFailure with that code as a string.
     */
    public static final int SUCCESS_CODE = 0;
    /**
     * Failure codes made here: -1 when the connection or body read fails, -2 when the envelope
     * will not parse or data will not convert; HTTP errors use the status number instead.
     */
    public static final String ERROR_NETWORK = "-1";
    public static final String ERROR_PARSE = "-2";

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final NetworkCore instance = new NetworkCore();

    /**
     * One client serves every request, so connections are pooled; connect and read each give up
     * after 15 seconds, which then arrives as ERROR_NETWORK.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetworkCore getInstance() {
        return instance;
    }

    /**
     * Returns at once; the callback runs later, from OkHttp's thread through deliver.
     */
    public <T> ApiCall sendRequest(final RequestOptions options, RequestSpec spec, final IResponse<T> callback) {
        Call call = client.newCall(toRequest(spec));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliver(options, () -> callback.onFailure(ERROR_NETWORK, e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is read here on OkHttp's thread before any hand-off, so the main thread
                // never does the read.
                Runnable answer = answer(response, callback);
                deliver(options, answer);
            }
        });
        return new ApiCall(call);
    }

    /**
     * Blocks the caller until the answer is read; the callback runs on this same thread with no
     * main-thread hand-off, and the response is closed afterwards.
     */
    public <T> ApiCall executeRequest(RequestSpec spec, IResponse<T> callback) {
        Call call = client.newCall(toRequest(spec));
        try (Response response = call.execute()) {
            answer(response, callback).run();
        } catch (IOException e) {
            callback.onFailure(ERROR_NETWORK, e.getMessage());
        }
        return new ApiCall(call);
    }

    private void deliver(RequestOptions options, Runnable answer) {
        // Null options count as main-thread delivery; only options with callbackOnMainThread false
        // run the callback on OkHttp's thread.
        if (options == null || options.callbackOnMainThread) {
            mainHandler.post(answer);
        } else {
            answer.run();
        }
    }

    private static Request toRequest(RequestSpec spec) {
        Request.Builder builder = new Request.Builder();
        if (spec.headers != null) {
            for (Map.Entry<String, String> header : spec.headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // POST puts params in a JSON body, an empty object when there are none; anything else
        // becomes a GET with each param as a query parameter, e.g. {device_id: x, topic_id: 7}
        // gives ?device_id=x&topic_id=7.
        if (spec.method == RequestSpec.POST) {
            String body = JSON.toJSONString(spec.params != null ? spec.params : new JSONObject());
            return builder.url(spec.url).post(RequestBody.create(body, JSON_TYPE)).build();
        }
        HttpUrl.Builder url = HttpUrl.get(spec.url).newBuilder();
        if (spec.params != null) {
            for (Map.Entry<String, Object> param : spec.params.entrySet()) {
                url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.url(url.build()).get().build();
    }

    /**
     * Reads the response at once and returns the callback call that it makes.
     */
    private static <T> Runnable answer(Response response, IResponse<T> callback) {
        String text;
        try {
            text = response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            return () -> callback.onFailure(ERROR_NETWORK, e.getMessage());
        }
        // A non-2xx status fails with the status number and reason phrase, and the body is not
        // looked at.
        if (!response.isSuccessful()) {
            return () -> callback.onFailure(String.valueOf(response.code()), response.message());
        }
        try {
            // An empty body parses to null, and the dereference that follows is caught below as
            // ERROR_PARSE.
            JSONObject envelope = JSON.parseObject(text);
            // getIntValue yields 0 when code is absent, so an envelope without a code counts as
            // success.
            int code = envelope.getIntValue("code");
            if (code != SUCCESS_CODE) {
                return () -> callback.onFailure(String.valueOf(code), envelope.getString("msg"));
            }
            T data = convert(envelope.get("data"), dataType(callback));
            return () -> callback.onSuccess(data);
        } catch (RuntimeException e) {
            return () -> callback.onFailure(ERROR_PARSE, e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object data, Type type) {
        // With no type known, or no data, the raw value passes through: null data reaches
        // onSuccess as null, and an untyped callback gets fastjson's own object.
        if (type == null || data == null) {
            return (T) data;
        }
        return TypeUtils.cast(data, type, ParserConfig.getGlobalInstance());
    }

    /**
     * The T of the callback's IResponse&lt;T&gt;, or null where the class does not name it.
     */
    private static Type dataType(IResponse<?> callback) {
        // Walks up from the callback's class, so a subclass of an IResponse implementation still
        // finds the type; each class's directly declared interfaces are checked.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == IResponse.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // A type variable or wildcard, as in a generic helper, gives null, so the data
                    // is handed over unconverted.
                    return argument instanceof Class || argument instanceof ParameterizedType ? argument : null;
                }
            }
        }
        return null;
    }
}
