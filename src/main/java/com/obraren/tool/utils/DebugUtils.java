package com.obraren.tool.utils;

/**
 * Whether the app runs as a debug build, and against which server.
 */
public class DebugUtils {

    private static final String KEY_TEST_ENVIRONMENT = "debug_test_environment";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * A debug build may be switched to the test server; a release build never is.
     */
    public static boolean isTestEnvironment() {
        return debug && PrefsUtils.getBoolean(KEY_TEST_ENVIRONMENT, false);
    }
}
