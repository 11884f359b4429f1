package unnamed;

import java.util.LinkedList;

/**
 * The push SDK's cache of statistics events, oldest first, until they are drained for an upload.
 */
public class EventLog {

    private static final EventLog INSTANCE = new EventLog();

    private LinkedList<LogEntry> entries = new LinkedList<>();

    public static EventLog getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Object payload) {
        entries.add(new LogEntry(0, payload, null));
    }

    public synchronized int size() {
        return entries.size();
    }

    /**
     * Hands over all entries and starts an empty cache.
     */
    public synchronized LinkedList<LogEntry> drain() {
        LinkedList<LogEntry> drained = entries;
        entries = new LinkedList<>();
        return drained;
    }

    /**
     * One cached event: level 0 carries a ready event as its payload, a higher level is a counter's value.
     */
    public static class LogEntry {
        public final int level;
        public final Object payload;
        public final String tag;

        LogEntry(int level, Object payload, String tag) {
            this.level = level;
            this.payload = payload;
            this.tag = tag;
        }
    }
}
