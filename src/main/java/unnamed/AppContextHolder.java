/*
 * Holds the process-wide application context and a debug switch in volatile statics, so a value
 * set on one thread is seen on others.
 */
package unnamed;

import android.content.Context;

public class AppContextHolder {
    private static volatile Context appContext;
    private static volatile boolean debug;

    public static void init(final Context context) {
        // A null context leaves any earlier context in place.
        if (context == null) return;
        // Keeping the application context avoids holding on to an activity.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(final boolean debug) {
        AppContextHolder.debug = debug;
    }
}
