/*
 * Runs Runnables on the main thread or on one background HandlerThread, creating each Handler on
 * first use under the class lock. Null runnables are ignored everywhere.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zensaza.app.SecureStrings;

public class ThreadHelper {
    /**
     * Created either by initMainHandler or by the double-checked block in runOnMainThread; both
     * paths lock on ThreadHelper.class, so only one Handler is made.
     */
    private static Handler mainHandler;
    private static Handler backgroundHandler;
    private static HandlerThread backgroundThread;

    private static synchronized void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Starts the background thread at most once, on the first background request; nothing shown
     * ever quits it.
     */
    private static void initBackgroundHandler() {
        if (backgroundHandler == null) {
            synchronized (ThreadHelper.class) {
                if (backgroundHandler == null) {
                    backgroundThread = new HandlerThread(SecureStrings.decodeString(""));
                    backgroundThread.start();
                    backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }

        initMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }

        initBackgroundHandler();
        backgroundHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnBackground(Runnable runnable) {
        if (runnable == null) return;

        initBackgroundHandler();

        // When already on the background looper, the runnable runs inline at once, skipping the
        // queue; from any other thread it is posted.
        if (Looper.myLooper() == backgroundHandler.getLooper()) {
            runnable.run();
        } else {
            backgroundHandler.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, true);
    }

    public static void runOnMainThread(Runnable runnable, boolean post) {
        if (runnable == null) return;
        if (mainHandler == null) {
            synchronized (ThreadHelper.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // Runs inline only when called on the main thread with post false; with the default post
        // true it is queued even on the main thread, so it runs after the current message.
        if (Looper.myLooper() == Looper.getMainLooper() && post == false) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void cancelMain(Runnable runnable) {
        // If the handler was never created, nothing can be pending, so there is nothing to remove.
        if (runnable != null && mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    public static void cancelBackground(Runnable runnable) {
        if (runnable != null && backgroundHandler != null) {
            backgroundHandler.removeCallbacks(runnable);
        }
    }

}
