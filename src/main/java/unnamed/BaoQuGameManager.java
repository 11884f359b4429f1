/*
 * A process-wide singleton that POSTs game-list requests through NetRequest and parses each JSON
 * reply with fastjson into a BaoQuGameResponse. Each load method hands the reply to its own
 * handler. Every handler reports an error when parsing yields null, or else stores the result in
 * the shared cachedResponse and delivers it as a success. Failed requests pass the network error's
 * message to the callback. It also keeps a timestamp, a boolean flag and a string in
 * SharedPreferences, and an in-memory scale value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.BidCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoQuGameManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile BaoQuGameManager instance;
    private Context context;
    /**
     * Holds the last successfully parsed reply from any load method, whichever finished last. It
     * is volatile because network callbacks write it and callers read it from other threads.
     */
    private volatile BaoQuGameResponse cachedResponse;
    /**
     * Held only in memory and defaults to 0 until setScale is called; nothing else in this class
     * reads it.
     */
    private volatile float scale;

    /**
     * The application context is captured once, at first construction, and is used for every
     * request and preferences access.
     */
    private BaoQuGameManager() {
        this.context = SceneAdSdk.getApplication();
    }

    /**
     * Parses the raw body; a null parse result is an error and leaves the cache untouched.
     * Otherwise the response replaces cachedResponse before the callback runs, so the callback
     * already sees it through getCachedResponse.
     */
    private void handleLoadResponse(BidCallback callback, JSONObject responseBody) {
        BaoQuGameResponse response = JSON.parseObject(responseBody.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResponseDispatcher.deliverError(callback, "");
        } else {
            cachedResponse = response;
            ResponseDispatcher.deliverSuccess(callback, response);
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * one.
     */
    public static BaoQuGameManager getInstance() {
        if (instance == null) {
            synchronized (BaoQuGameManager.class) {
                if (instance == null) {
                    instance = new BaoQuGameManager();
                }
            }
        }
        return instance;
    }

    private void handlePollResponse(BidCallback callback, JSONObject responseBody) {
        BaoQuGameResponse response = JSON.parseObject(responseBody.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResponseDispatcher.deliverError(callback, "");
        } else {
            cachedResponse = response;
            ResponseDispatcher.deliverSuccess(callback, response);
        }
    }

    private void handleRefreshResponse(BidCallback callback, JSONObject responseBody) {
        BaoQuGameResponse response = JSON.parseObject(responseBody.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResponseDispatcher.deliverError(callback, "");
        } else {
            cachedResponse = response;
            ResponseDispatcher.deliverSuccess(callback, response);
        }
    }

    private void handleSubmitResponse(BidCallback callback, JSONObject responseBody) {
        BaoQuGameResponse response = JSON.parseObject(responseBody.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResponseDispatcher.deliverError(callback, "");
        } else {
            cachedResponse = response;
            ResponseDispatcher.deliverSuccess(callback, response);
        }
    }

    private void handleFetchResponse(BidCallback callback, JSONObject responseBody) {
        BaoQuGameResponse response = JSON.parseObject(responseBody.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResponseDispatcher.deliverError(callback, "");
        } else {
            cachedResponse = response;
            ResponseDispatcher.deliverSuccess(callback, response);
        }
    }

    private void handleQueryResponse(BidCallback callback, JSONObject responseBody) {
        BaoQuGameResponse response = JSON.parseObject(responseBody.toString(), BaoQuGameResponse.class);
        if (response == null) {
            ResponseDispatcher.deliverError(callback, "");
        } else {
            cachedResponse = response;
            ResponseDispatcher.deliverSuccess(callback, response);
        }
    }

    public void loadGames(BidCallback<BaoQuGameResponse> callback) {
        // The URL is the SDK base URL followed by two decoded path segments. The request sends no
        // body, and a successful reply goes to handleLoadResponse.
        String url = ApiUrls.getBaseUrl() + SecureStrings.decodeString("") + SecureStrings.decodeString("");
        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .onSuccess(responseBody -> {
                    handleLoadResponse(callback, responseBody);
                })
                .onError(error -> {
                    ResponseDispatcher.deliverError(callback, error.getMessage());
                })
                .build()
                .request();
    }

    public long getTimestamp() {
        SharedPreferences sp = context.getSharedPreferences(SecureStrings.decodeString(""), Context.MODE_PRIVATE);
        // Returns 0 when saveTimestamp has never run.
        return sp.getLong(SecureStrings.decodeString(""), 0);
    }

    public boolean isFlagEnabled() {
        SharedPreferences sp = context.getSharedPreferences(SecureStrings.decodeString(""), Context.MODE_PRIVATE);
        // Returns false until enableFlag has been called.
        return sp.getBoolean(SecureStrings.decodeString(""), false);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void loadFeaturedGames(BidCallback<BaoQuGameResponse> callback) {
        String url = ApiUrls.getBaseUrl() + SecureStrings.decodeString("") + SecureStrings.decodeString("");
        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .onSuccess(responseBody -> {
                    handleFetchResponse(callback, responseBody);
                })
                .onError(error -> {
                    ResponseDispatcher.deliverError(callback, error.getMessage());
                })
                .build()
                .request();
    }

    public void loadHotGames(BidCallback<BaoQuGameResponse> callback) {
        String url = ApiUrls.getBaseUrl() + SecureStrings.decodeString("") + SecureStrings.decodeString("");
        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .onSuccess(responseBody -> {
                    handleQueryResponse(callback, responseBody);
                })
                .onError(error -> {
                    ResponseDispatcher.deliverError(callback, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * Unlike the other loaders, this one sends a JSON body holding appKey and signature.
     */
    public void loadFilteredGames(String appKey, String signature, BidCallback<BaoQuGameResponse> callback) {
        String url = ApiUrls.getBaseUrl() + SecureStrings.decodeString("") + SecureStrings.decodeString("");
        JSONObject json = new JSONObject();
        // A JSONException is swallowed, so the request is still sent with whatever fields were put
        // before the failure.
        try {
            json.put(SecureStrings.decodeString(""), appKey);
            json.put(SecureStrings.decodeString(""), signature);
        } catch (JSONException ignored) {
        }
        NetRequest.requestBuilder(context)
                .requestData(json)
                .url(url)
                .method(Request.Method.POST)
                .onSuccess(responseBody -> {
                    handleSubmitResponse(callback, responseBody);
                })
                .onError(error -> {
                    ResponseDispatcher.deliverError(callback, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * Stores the current wall-clock time in milliseconds. apply() writes to disk asynchronously,
     * but an immediate getTimestamp still sees the new value in memory.
     */
    public void saveTimestamp() {
        context.getSharedPreferences(SecureStrings.decodeString(""), Context.MODE_PRIVATE)
                .edit()
                .putLong(SecureStrings.decodeString(""), System.currentTimeMillis())
                .apply();
    }

    public void saveString(String value) {
        context.getSharedPreferences(SecureStrings.decodeString(""), Context.MODE_PRIVATE)
                .edit()
                .putString(SecureStrings.decodeString(""), value)
                .apply();
    }

    /**
     * If a cached reply exists, it is delivered at once and loadAllGames is then still called, so
     * the callback can fire twice: first with the stale data, then with the fresh result or an
     * error. A null callback skips only the cached delivery; the network refresh still runs.
     */
    public void deliverCachedOrLoad(BidCallback<BaoQuGameResponse> callback) {
        if (cachedResponse != null) {
            if (callback != null) {
                ResponseDispatcher.deliverSuccess(callback, cachedResponse);
            }
        }
        loadAllGames(callback);
    }

    public String getStoredString() {
        SharedPreferences sp = context.getSharedPreferences(SecureStrings.decodeString(""), Context.MODE_PRIVATE);
        // Returns null when saveString has never been called.
        return sp.getString(SecureStrings.decodeString(""), null);
    }

    /**
     * Null until any load method has parsed a reply successfully.
     */
    public BaoQuGameResponse getCachedResponse() {
        return cachedResponse;
    }

    public void loadNewGames(BidCallback<BaoQuGameResponse> callback) {
        String url = ApiUrls.getBaseUrl() + SecureStrings.decodeString("") + SecureStrings.decodeString("");
        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .onSuccess(responseBody -> {
                    handlePollResponse(callback, responseBody);
                })
                .onError(error -> {
                    ResponseDispatcher.deliverError(callback, error.getMessage());
                })
                .build()
                .request();
    }

    public void loadAllGames(BidCallback<BaoQuGameResponse> callback) {
        String url = ApiUrls.getBaseUrl() + SecureStrings.decodeString("") + SecureStrings.decodeString("");
        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .onSuccess(responseBody -> {
                    handleRefreshResponse(callback, responseBody);
                })
                .onError(error -> {
                    ResponseDispatcher.deliverError(callback, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * Only ever sets the flag to true; no method here clears it.
     */
    public void enableFlag() {
        context.getSharedPreferences(SecureStrings.decodeString(""), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SecureStrings.decodeString(""), true)
                .apply();
    }
}
