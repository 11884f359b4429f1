/*
 * Stand-in for the Xiaomi push SDK's periodic job runner (obfuscated u1329): each job handed to it runs
 * on its own thread once a minute.
 */
package com.xiaomi.push.service;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class u1329 {

    private static final u1329 INSTANCE = new u1329();

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(job -> {
        Thread thread = new Thread(job, "push-periodic");
        thread.setDaemon(true);
        return thread;
    });

    public static u1329 ϸ() {
        return INSTANCE;
    }

    public void ᰅ(Runnable job) {
        timer.scheduleWithFixedDelay(job, 1, 1, TimeUnit.MINUTES);
    }
}
