/*
 * A process-wide ContextWrapper singleton that owns a background HandlerThread and a list of
 * MessageListeners. Construction starts the thread, binds a WorkerHandler to its looper, runs
 * ContextInitializer and posts message 101 after one second. scheduleDelayedCheck posts 102 after
 * ten seconds. initServices wires up ServiceInitializer and NetworkMonitor and registers the
 * network listener, while markStarted starts CollectorManager.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SdkAppContext extends ContextWrapper {
    private static SdkAppContext instance;

    private HandlerThread workerThread;

    private Handler handler;

    List callbacks = new ArrayList();

    private NetworkChangeListener statusListener;

    private boolean started;

    private boolean ready;

    private int priority;

    /**
     * Private, so the only way to create one is getInstance.
     */
    private SdkAppContext(Context context) {
        super(context);
        ready = false;
        priority = 0;
        statusListener = new ContextNetworkListener(this);
        started = false;
        workerThread = new HandlerThread("metoknlp_app");
        workerThread.start();
        handler = new WorkerHandler(this, workerThread.getLooper());
        ContextInitializer.init(context);
        handler.sendEmptyMessageDelayed(101, 1000);
    }

    /**
     * Only the context from the first call is wrapped, and later arguments are ignored.
     */
    public static SdkAppContext getInstance(Context context) {
        if (instance == null) {
            instance = new SdkAppContext(context);
        }
        return instance;
    }

    /**
     * Never creates the singleton and returns null until getInstance has run.
     */
    public static SdkAppContext peekInstance() {
        if (instance == null) {
            return null;
        }
        return instance;
    }

    /**
     * CollectorManager.start runs on every call, even when started is already true.
     */
    final void markStarted() {
        if (!started) {
            started = true;
        }
        CollectorManager.getInstance().start(this);
    }

    final void scheduleDelayedCheck() {
        handler.sendEmptyMessageDelayed(102, 10000);
    }

    public void flush() {
        CollectorManager.getInstance().flush();
    }

    public int getPriority() {
        return priority;
    }

    public Handler getHandler() {
        return handler;
    }

    public void initServices() {
        // Passes the static instance, which is this object once construction has finished.
        ServiceInitializer.init(instance);
        NetworkMonitor.init(instance);
        NetworkMonitor networkMonitor = NetworkMonitor.getInstance();
        networkMonitor.addListener(statusListener);
    }

    /**
     * Registers a listener once; the priority is only taken over when the listener is new.
     *
     * @param listener
     * @param priority
     */
    public void addListener(MessageListener listener, int priority) {
        // Duplicates are detected by identity (==), not equals.
        Iterator it = callbacks.iterator();
        while (it.hasNext()) {
            if (it.next() == listener) {
                return;
            }
        }
        // One shared field that each newly added listener overwrites, so it holds the priority of
        // the last listener added.
        this.priority = priority;
        callbacks.add(listener);
    }

    public void notifyListeners(String versionCode) {
        Iterator it = callbacks.iterator();
        while (it.hasNext()) {
            MessageListener listener = (MessageListener) it.next();
            // Null entries in the list are skipped.
            if (listener != null) {
                listener.onMessage(versionCode);
            }
        }
    }

    public boolean isStarted() {
        return started;
    }
}
