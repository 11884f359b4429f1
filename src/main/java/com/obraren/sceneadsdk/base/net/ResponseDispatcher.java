/*
 * Posts a BidCallback's success or failure to a handler on the main looper, so the callback runs
 * later on the main thread even when called from it. A null callback is skipped and nothing is
 * posted.
 */
package com.obraren.sceneadsdk.base.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a request's outcome to its callback on the main thread.
 */
public class ResponseDispatcher {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void deliverSuccess(BidCallback<T> callback, T data) {
        if (callback != null) {
            mainHandler.post(() -> callback.onSuccess(data));
        }
    }

    public static void deliverError(BidCallback<?> callback, String msg) {
        if (callback != null) {
            mainHandler.post(() -> callback.onFail(msg));
        }
    }
}
