package unnamed;

/**
 * Process-wide state of the app.
 */
public class AppState {

    private static volatile boolean appStarted;

    public static void setAppStarted(boolean started) {
        appStarted = started;
    }
}
