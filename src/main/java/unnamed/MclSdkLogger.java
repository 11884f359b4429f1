/*
 * A single eagerly created instance forwards errors, info and debug text to one shared logger with
 * a fixed tag; info and debug make the same call, so they log identically.
 */
package unnamed;

/**
 * Logger
 */
public class MclSdkLogger {

    private static MclSdkLogger instance = new MclSdkLogger();

    private MclSdkLogger() {

    }

    public static MclSdkLogger getInstance() {
        return instance;
    }


    public void logError(Throwable throwable) {
        com.mob.tools.u3f8.ᓜ().ᢞ(throwable, "%s", "[[MCLSDK]]");
    }

    public void logInfo(String content) {
        com.mob.tools.u3f8.ᓜ().ҿ("[[MCLSDK]]" + content);
    }

    public void logDebug(String content) {
        com.mob.tools.u3f8.ᓜ().ҿ("[[MCLSDK]]" + content);
    }
}
