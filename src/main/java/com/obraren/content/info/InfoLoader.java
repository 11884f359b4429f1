/*
 * Builds a GET to the server's content/news endpoint with the channel and page size, runs it
 * asynchronously with the params' timeout as the call timeout, and unpacks a JSON envelope of
 * code, msg and data. However the call ends, one result is posted to the main looper, so the
 * InfoNativeListener hears onLoadedContent or onLoadedContentError on the main thread.
 */
package com.obraren.content.info;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.content.ContentLog;
import com.obraren.tool.network.ApiUrls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a channel's news items from the app's server, waiting no longer than the params' timeout. The
 * listener hears on the main thread.
 */
public class InfoLoader {

    private static final String TAG = "InfoLoader";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final InfoParams params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public InfoLoader(InfoParams params) {
        this.params = params;
    }

    public void loadData(final String channel, final InfoNativeListener listener) {
        HttpUrl url = HttpUrl.get(ApiUrls.url("content/news")).newBuilder()
                .addQueryParameter("channel", channel)
                .addQueryParameter("size", String.valueOf(params.getPageSize()))
                .build();
        // Each load gets its own client derived from CLIENT. A timeout of 0, the value when
        // requestTimeout is never set, means no call timeout in OkHttp. With 3000, a call still
        // running after three seconds ends in onFailure.
        OkHttpClient client = CLIENT.newBuilder().callTimeout(params.getRequestTimeout(), TimeUnit.MILLISECONDS).build();
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ContentLog.e(TAG, e);
                // OkHttp calls back on its own worker thread, so results are posted to the main
                // looper.
                mainHandler.post(() -> listener.onLoadedContentError(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String error;
                List<InfoData> items = null;
                try {
                    JSONObject envelope = JSON.parseObject(response.body().string());
                    // A code of 0 leaves error null, so data is parsed into items. Any other code
                    // takes the envelope's msg.
                    error = envelope.getIntValue("code") == 0 ? null : envelope.getString("msg");
                    if (error == null) {
                        items = JSON.parseArray(envelope.getString("data"), InfoData.class);
                    }
                } catch (IOException | RuntimeException e) {
                    // A body that is not JSON throws here, and its message becomes the error.
                    error = String.valueOf(e.getMessage());
                } finally {
                    // Closing in finally frees the response even when reading or parsing throws.
                    response.close();
                }
                // error and items are assigned in several branches, so the lambda needs final
                // copies of them.
                final String message = error;
                final List<InfoData> infoData = items;
                mainHandler.post(() -> {
                    if (message == null) {
                        listener.onLoadedContent(channel, infoData);
                    } else {
                        listener.onLoadedContentError(message);
                    }
                });
            }
        });
    }
}
