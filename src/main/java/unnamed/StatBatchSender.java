/*
 * Sends a batch of Stat records: a non-empty list becomes JSON through StatPayloadBuilder together
 * with the elapsed-realtime taken when this sender was built, and a non-null result goes to the
 * uploader.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatBatchSender {

    private final StatUploader uploader;
    /**
     * Measured on the elapsed-realtime clock, which keeps counting through deep sleep and ignores
     * wall-clock changes.
     */
    private final long createdElapsed;

    StatBatchSender(StatUploader uploader) {
        this.uploader = uploader;
        this.createdElapsed = SystemClock.elapsedRealtime();
    }

    void report(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }

        JSONObject json = StatPayloadBuilder.buildPayload(stats, createdElapsed);
        if (json == null) {
            return;
        }
        uploader.upload(json);
    }
}
