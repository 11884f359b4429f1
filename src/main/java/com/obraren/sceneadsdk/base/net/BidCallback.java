package com.obraren.sceneadsdk.base.net;

/**
 * The answer to an ad-SDK request: its data, or why it failed.
 */
public interface BidCallback<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
