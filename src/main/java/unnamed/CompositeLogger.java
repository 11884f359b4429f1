/*
 * Forwards each log, error and tag call to up to two wrapped LogSink instances, first and then
 * second, skipping any that is null. logWithThrowable goes through error, so both sinks receive it
 * as an error call.
 */
package unnamed;

/**
 * 复合记录器
 *
 */

public class CompositeLogger implements LogSink {

    /**
     * Either sink may be null. Every forwarding method checks for null before calling, so a
     * composite holding one sink or none still works.
     */
    private LogSink first = null;
    private LogSink second = null;

    public CompositeLogger(LogSink first, LogSink second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void log(String logMessage) {
        if (first != null) {
            first.log(logMessage);
        }
        if (second != null) {
            second.log(logMessage);
        }
    }

    @Override
    public void trace(String traceInfo) {

    }

    @Override
    public void error(String errorMessage, Throwable e) {
        if (first!=null) {
            first.error(errorMessage, e);
        }
        if (second!=null) {
            second.error(errorMessage, e);
        }

    }

    @Override
    public void setTag(String tag) {
        if (first != null) {
            first.setTag(tag);
        }
        if (second != null) {
            second.setTag(tag);
        }
    }

    @Override
    public void logWithThrowable(String message, Throwable throwable) {
        error(message, throwable);
    }

}
