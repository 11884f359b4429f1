/*
 * Keeps the outside-app component's application, server URLs, channel and switches in plain
 * statics. init fills them in and sets the flag that isInitialized reports.
 */
package unnamed;

import android.app.Application;

/**
 * State of the outside-app component: whether it is set up, its server URLs and its switches.
 */
public class ComponentFacade {

    private static Application application;
    private static boolean initialized;
    private static boolean oaEnabled;
    private static boolean logcatEnabled;
    private static String adUrl;
    private static String statsUrl;
    private static String channel;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets only the application and leaves initialized alone, so isInitialized stays false until
     * init runs.
     */
    public static void setupApplication(Application app) {
        application = app;
    }

    public static void setOAEnabled(boolean enabled) {
        oaEnabled = enabled;
    }

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void init(Application app, String adServerUrl, String statsServerUrl, String botToken,
                            boolean releaseEnabled, String lastChannel) {
        application = app;
        adUrl = adServerUrl;
        statsUrl = statsServerUrl;
        channel = lastChannel;
        // The flag is set only after the other fields are assigned.
        initialized = true;
    }
}
