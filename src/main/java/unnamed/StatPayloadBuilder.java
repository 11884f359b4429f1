package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the body of a statistics batch: each stat with its parsed properties, and how long the batch's
 * sender has been waiting.
 */
final class StatPayloadBuilder {

    private StatPayloadBuilder() {
    }

    /**
     * The payload, or null where no stat has properties that parse.
     */
    static JSONObject buildPayload(List<Stat> stats, long createdElapsed) {
        JSONArray list = new JSONArray();
        for (Stat stat : stats) {
            try {
                JSONObject item = new JSONObject();
                item.put("event", stat.getEvent());
                item.put("properties", new JSONObject(stat.getProperties() == null ? "{}" : stat.getProperties()));
                item.put("time", stat.getTime());
                list.put(item);
            } catch (JSONException e) {
                // a stat whose properties do not parse is left out
            }
        }
        if (list.length() == 0) {
            return null;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("stats", list);
            payload.put("elapsed", SystemClock.elapsedRealtime() - createdElapsed);
            return payload;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
