package unnamed;

public final class AdLogUtils {

    // Logging is disabled; both methods are intentionally empty.
    public static void logInfo(AdLogger.LogEvent event, String message) {
    }

    public static void logError(AdLogger.LogEvent event, String message) {
    }

}
