/*
 * Runs as a process-wide singleton that builds its collector list on first use. On each start it
 * asks every collector for its info and keeps the latest non-null value per collector type in
 * memory. flush writes those values to a private SharedPreferences file, one string key per type,
 * and clears them. flush needs ContextInitializer to hold a context; otherwise it does nothing and
 * the values stay in memory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the SDK's info collectors and keeps what they found until it is flushed to the SDK's
 * preferences, one key per collector type.
 */
public class CollectorManager {

    private static final CollectorManager INSTANCE = new CollectorManager();
    private static final String PREFS = "metoknlp_collected";

    private final List<BaseInfoCollector> collectors = new ArrayList<>();
    /**
     * Keyed by collector type, so a later start overwrites an earlier value of the same type;
     * LinkedHashMap keeps insertion order.
     */
    private final Map<Integer, String> collected = new LinkedHashMap<>();

    public static CollectorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        // The empty check builds the collectors only on the first start; contexts passed to later
        // calls are not given to any collector.
        if (collectors.isEmpty()) {
            collectors.add(new RunningAppsCollector(context, 600));
        }
        for (BaseInfoCollector collector : collectors) {
            String info = collector.getTopActivities();
            if (info != null) {
                collected.put(collector.getType(), info);
            }
        }
    }

    public synchronized void flush() {
        Context context = ContextInitializer.getContext();
        if (context == null || collected.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<Integer, String> entry : collected.entrySet()) {
            editor.putString(String.valueOf(entry.getKey()), entry.getValue());
        }
        // apply writes in the background from the editor's own copy, so clearing the map right
        // after loses nothing.
        editor.apply();
        collected.clear();
    }
}
