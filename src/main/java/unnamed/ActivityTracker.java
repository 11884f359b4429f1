/*
 * Watches every activity's lifecycle through one ActivityLifecycleCallbacks that init registers on
 * the Application. Each lifecycle step posts a numbered MessageBus event, and created and
 * destroyed events are also passed to the registered ActivityListener objects. A stored integer
 * goes up on each start and down on each stop. When it reaches zero, a stored boolean is set,
 * listeners get onBackground and the foreground flag is cleared. A later start that reads that
 * boolean as true clears it and fires onForeground. Listeners are kept in one static list that
 * every notify loop walks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zensaza.app.SecureStrings;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.tool.utils.ForegroundUtils;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.ProcessUtils;
import com.obraren.tool.utils.ToolUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker {

    private static final String launchCountKey = SecureStrings.decodeString("");
    private static final String firstRunKey = SecureStrings.decodeString("");

    /**
     * A copy-on-write list lets each notify loop walk a snapshot, so a listener may add or remove
     * listeners inside its own callback without a ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<ActivityListener> activityListeners = new CopyOnWriteArrayList<ActivityListener>();
    public interface ActivityListener {
        void onForeground(Activity activity);
        void onBackground(Activity activity);
        void onCreated(Activity activity);
        void onActivityDestroyed(Activity activity);
    }

    public static void init(final Application application) {
        // The stored values are reset only when the current process name equals the package name.
        // Other processes that call init register callbacks but leave the persisted values as they
        // are.
        if (application.getPackageName().equals(ProcessUtils.getProcessName())) {
            PrefsUtils.putInt(launchCountKey, 0);
            PrefsUtils.putBoolean(firstRunKey, false);
        }

        // The callbacks go to whichever process called init, and each post a MessageBus code.
        // Codes 1 to 6 follow the lifecycle order created, started, resumed, paused, stopped and
        // destroyed. Codes 11 and 12 mark the foreground and background transitions.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityTracker.handleActivityCreated(activity);
                MessageBus.post(SecureStrings.decodeString(""), 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // This is set to true on every start. Nothing in this class ever sets it back.
                AppState.setAppStarted(true);
                ToolUtils.log(SecureStrings.decodeString(""), SecureStrings.decodeString("") + activity.getClass().getCanonicalName());
                MessageBus.post(SecureStrings.decodeString(""), 2);
                // The stored integer is read, increased by one and written back. For example, a
                // cold start with the value at 0 stores 1.
                int startedCount = PrefsUtils.getInt(SecureStrings.decodeString(""), 0) + 1;
                PrefsUtils.putInt(SecureStrings.decodeString(""), startedCount);
                // When the stored integer reads 1, the foreground flag is set. That is the first
                // started activity after a count of zero.
                if (PrefsUtils.getInt(SecureStrings.decodeString(""), 0) == 1) {
                    ForegroundUtils.setForeground(true);
                }
                // The boolean is cleared before listeners run, so another start that follows does
                // not fire onForeground a second time.
                if (PrefsUtils.getBoolean(SecureStrings.decodeString(""), false)) {
                    ToolUtils.log(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                    PrefsUtils.putBoolean(SecureStrings.decodeString(""), false);
                    ActivityTracker.notifyForeground(activity);
                    MessageBus.post(SecureStrings.decodeString(""), 11);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ToolUtils.log(SecureStrings.decodeString(""), SecureStrings.decodeString("") + activity.getClass().getCanonicalName());
                MessageBus.post(SecureStrings.decodeString(""), 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ToolUtils.log(SecureStrings.decodeString(""), SecureStrings.decodeString("") + activity.getClass().getCanonicalName());
                MessageBus.post(SecureStrings.decodeString(""), 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ToolUtils.log(SecureStrings.decodeString(""), SecureStrings.decodeString("") + activity.getClass().getCanonicalName());
                MessageBus.post(SecureStrings.decodeString(""), 5);
                // This mirrors the increment in onActivityStarted. For example, with a stored
                // value of 1, stopping gives 0, so the boolean is written as true and the
                // background branch runs. With a value of 2, stopping gives 1, the boolean is
                // written as false and nothing more happens.
                int startedCount = PrefsUtils.getInt(SecureStrings.decodeString(""), 0) - 1;
                PrefsUtils.putInt(SecureStrings.decodeString(""), startedCount);
                PrefsUtils.putBoolean(SecureStrings.decodeString(""), startedCount == 0);
                if (startedCount == 0) {
                    ToolUtils.log(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                    ActivityTracker.notifyBackground(activity);
                    ForegroundUtils.setForeground(false);
                    MessageBus.post(SecureStrings.decodeString(""), 12);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Listeners are told about the destroyed activity before MessageBus code 6 is
                // posted.
                ActivityTracker.notifyDestroyed(activity);
                MessageBus.post(SecureStrings.decodeString(""), 6);
            }
        });
    }

    /**
     * The notify loops all work the same way: they skip null entries and call listeners in the
     * order they were added.
     */
    private static void notifyBackground(Activity activity) {
        for (final ActivityListener activityListener : activityListeners) {
            if (activityListener == null) {
                continue;
            }

            activityListener.onBackground(activity);
        }
    }

    private static void notifyForeground(Activity activity) {
        for (final ActivityListener activityListener : activityListeners) {
            if (activityListener == null) {
                continue;
            }

            activityListener.onForeground(activity);
        }
    }

    private static void notifyCreated(Activity activity) {
        for (final ActivityListener activityListener : activityListeners) {
            if (activityListener == null) {
                continue;
            }

            activityListener.onCreated(activity);
        }
    }

    /**
     * The created callback reaches notifyCreated through this package-private method.
     */
    static void handleActivityCreated(Activity activity) {
        notifyCreated(activity);
    }


    /**
     * The listener is found by identity (==) and then removed with List.remove, which matches by
     * equals. Nothing is removed when no entry is the same instance.
     */
    public static void removeListener(ActivityListener activityListener) {
        ActivityListener match = null;
        Iterator<ActivityListener> it = activityListeners.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ActivityListener next = it.next();
            if (activityListener == next) {
                match = next;
                break;
            }
        }
        if (match != null) {
            activityListeners.remove(match);
        }
    }

    /**
     * The contains check skips a listener that is equal to one already stored, so the same one is
     * not added twice. A null can be stored, and the notify loops skip it.
     */
    public static void addListener(ActivityListener activityListener) {
        if (!activityListeners.contains(activityListener)) {
            activityListeners.add(activityListener);
        }
    }

    private static void notifyDestroyed(Activity activity) {
        for (final ActivityListener activityListener : activityListeners) {
            if (activityListener == null) {
                continue;
            }

            activityListener.onActivityDestroyed(activity);
        }
    }

}
