package com.quavafen.stepaward;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: the backend stand-in on the port that the app's server_url names, the
 * device's id, and a wait that runs the main looper, its clock going on with the real one, until the
 * app's answer has come.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Gives the device a new Android id, the id that the app's requests carry, in the backend stand-in's A/B
     * group: 1 where the id's hash code is odd, 0 where it is even.
     */
    public static void deviceOfGroup(int group) {
        String id;
        do {
            id = UUID.randomUUID().toString();
        } while (BackendServer.abGroup(id) != group);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, id);
    }

    public static BackendServer backend() {
        try {
            return BackendServer.start(BackendServer.DEFAULT_PORT);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long realEnd = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > realEnd) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
