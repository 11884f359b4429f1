package unnamed;

/**
 * The ad SDK's event log, which AdLogUtils writes to.
 */
public final class AdLogger {

    private AdLogger() {
    }

    /**
     * The kind of an event in the log.
     */
    public enum LogEvent {
    }
}
