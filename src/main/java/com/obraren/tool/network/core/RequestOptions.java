package com.obraren.tool.network.core;

/**
 * How an asynchronous request hands back its answer.
 */
public class RequestOptions {

    /** Answers on the main thread. */
    public static final RequestOptions MAIN_THREAD = new RequestOptions(true);

    final boolean callbackOnMainThread;

    public RequestOptions(boolean callbackOnMainThread) {
        this.callbackOnMainThread = callbackOnMainThread;
    }
}
