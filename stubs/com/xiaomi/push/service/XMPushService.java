/*
 * Stand-in for the Xiaomi push SDK's service. It holds its connection to the push server and runs the
 * jobs handed to it on the main looper, one job of a type at a time: a job whose type already waits
 * is dropped.
 */
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.xiaomi.smack.u14dc;

public class XMPushService extends Service {

    private static final String PUSH_HOST = "localhost";

    private final Handler jobs = new Handler(Looper.getMainLooper(), msg -> {
        ((Job) msg.obj).run();
        return true;
    });

    private final u14dc connection = new u14dc(PUSH_HOST);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The current connection.
     */
    public u14dc ᴃ() {
        return connection;
    }

    /**
     * Queues a job.
     */
    public void ᕠ(Job job) {
        if (!jobs.hasMessages(job.type)) {
            jobs.obtainMessage(job.type, job).sendToTarget();
        }
    }

    /**
     * A job of the service, of a type.
     */
    public abstract static class Job implements Runnable {

        final int type;

        protected Job(int type) {
            this.type = type;
        }
    }
}
