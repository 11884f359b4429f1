package unnamed;

/**
 * Where log lines go: a message, a message with what was thrown, under a tag. trace and error are the same
 * lines by other names, so that a composite of sinks and a single sink serve as one another.
 */
public interface LogSink {

    void log(String message);

    void setTag(String tag);

    void logWithThrowable(String message, Throwable throwable);

    default void trace(String message) {
        log(message);
    }

    default void error(String message, Throwable throwable) {
        logWithThrowable(message, throwable);
    }
}
