/*
 * Keeps one monitor that registers for connectivity broadcasts and, on each broadcast, tells every
 * listener whether the device is connected at that moment. getInstance returns null until init has
 * run, and any later init call does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity broadcasts and tells its listeners whether the device is connected.
 */
public class NetworkMonitor {

    private static NetworkMonitor instance;

    private final List<NetworkChangeListener> listeners = new ArrayList<>();

    private NetworkMonitor(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = NetworkUtils.isConnected(context);
                // Loops over a copy taken under the lock, so a listener added during a callback
                // does not disturb the loop.
                for (NetworkChangeListener listener : listeners()) {
                    listener.onNetworkChanged(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
    }

    public static synchronized NetworkMonitor getInstance() {
        return instance;
    }

    /**
     * A listener already in the list is not added again, so it is told once per broadcast.
     */
    public synchronized void addListener(NetworkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private synchronized List<NetworkChangeListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
