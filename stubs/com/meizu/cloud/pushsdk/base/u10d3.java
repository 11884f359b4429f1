/*
 * Stand-in for the Meizu push SDK's shared executor (obfuscated com.meizu.cloud.pushsdk.base.u10d3): one
 * worker thread for the SDK's background work.
 */
package com.meizu.cloud.pushsdk.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class u10d3 {

    private static ExecutorService executor;

    public static synchronized ExecutorService ҿ() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(job -> {
                Thread thread = new Thread(job, "meizu-push");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
