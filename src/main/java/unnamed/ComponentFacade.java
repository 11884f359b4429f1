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

    public static boolean isInitialized2() {
        return initialized;
    }

    public static void setupApplication(Application app) {
        application = app;
    }

    public static void setOAEnabled2(boolean enabled) {
        oaEnabled = enabled;
    }

    public static void setLogcatEnabled2(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void init2(Application app, String adServerUrl, String statsServerUrl, String botToken,
                             boolean releaseEnabled, String lastChannel) {
        application = app;
        adUrl = adServerUrl;
        statsUrl = statsServerUrl;
        channel = lastChannel;
        initialized = true;
    }
}
