/*
 * Checks small helpers of this package, one per test, each building its own objects: job
 * scheduling, hashing, logging, streams, a map's entry view, sensor bias, colour mixing and URL
 * handling. Android services and logs come from Robolectric; only the last test needs the local
 * backend from AppTestSupport.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.android.volley.RegisterJobService;
import com.quavafen.stepaward.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /** Two lists as the map under MapCollections' views. */
    private static final class ListMap extends MapCollections<String, Integer> {
        /**
         * Parallel lists: index i in keys pairs with index i in values, and every mutator below
         * changes both so their lengths stay equal.
         */
        final List<String> keys = new ArrayList<>();
        final List<Integer> values = new ArrayList<>();

        @Override protected void colClear() { keys.clear(); values.clear(); }
        /**
         * kind 0 asks for the key; any other kind gets the value.
         */
        @Override protected Object colGetEntry(int i, int kind) { return kind == 0 ? keys.get(i) : values.get(i); }
        @Override protected void colPutEntry(String k, Integer v) { keys.add(k); values.add(v); }
        @Override protected int entryCount() { return keys.size(); }
        /**
         * getMap throws, so the test can only pass through views built on the index-based methods.
         */
        @Override protected Map<String, Integer> getMap() { throw new UnsupportedOperationException(); }
        @Override protected int indexOfKey(Object key) { return keys.indexOf(key); }
        @Override protected int indexOfValue(Object value) { return values.indexOf(value); }
        @Override protected void removeAt(int i) { keys.remove(i); values.remove(i); }
        @Override protected Integer setValueAt(int i, Integer v) { return values.set(i, v); }
    }

    private static Vector2 vector(double x, double y) {
        Vector2 v = new Vector2();
        v.x = x;
        v.y = y;
        return v;
    }

    @Test
    public void jobIsScheduledOnceAndNotAgainAfterItHasRun() {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        JobSchedulerHelper.scheduleJob(context);
        // The second call must not add a job: the pending list below holds only one.
        JobSchedulerHelper.scheduleJob(context);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(801, jobs.get(0).getId());
        // The interval is 15 minutes in ms: 15 × 60 × 1000 = 900000.
        assertEquals(15 * 60 * 1000L, jobs.get(0).getIntervalMillis());

        // Cancelling first means an empty list below can come only from scheduleJob declining, not
        // from a job left over.
        scheduler.cancelAll();
        // The job service is run once, with null parameters, before scheduling is tried again.
        Robolectric.buildService(RegisterJobService.class).create().get().onStartJob(null);
        JobSchedulerHelper.scheduleJob(context);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void md5IsWrittenInBase36() {
        // md5("step") = 2764ca9d34e90313978d044f27ae433b
        assertEquals("2byja39e9nd9ukfhbuboi1xrv", new Md5Hasher().convert("step"));
    }

    @Test
    public void compositeLoggerReachesBothSinks() {
        TagLogger first = new TagLogger();
        TagLogger second = new TagLogger();
        first.setTag("first");
        second.setTag("second");
        // Each call on the composite goes to both loggers in the order given.
        CompositeLogger logger = new CompositeLogger(first, second);
        Exception failure = new Exception("no steps");

        logger.log("walked");
        logger.error("failed", failure);
        // Both tags get the same two lines, the error line carrying the very exception object.
        for (String tag : new String[]{"first", "second"}) {
            List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(tag);
            assertEquals("walked", lines.get(0).msg);
            assertEquals("failed", lines.get(1).msg);
            assertEquals(failure, lines.get(1).throwable);
        }

        // setTag on the composite retags both loggers, so "both" gets the line twice, once per
        // logger.
        logger.setTag("both");
        logger.log("again");
        assertEquals(2, ShadowLog.getLogsForTag("both").size());
    }

    @Test
    public void compositeStreamReadsItsPartsInOrder() throws Throwable {
        // The empty middle source checks that a zero-length part joins the sequence without
        // breaking it.
        CompositeStream body = new CompositeStream()
                .add(new StringDataSource().append("步"))
                .add(new StringDataSource())
                .add(new StringDataSource().append("ab"));

        // Length counts UTF-8 bytes: '步' takes 3 and "ab" 2, so 3 + 0 + 2 = 5.
        assertEquals(5, body.getLength());
        assertEquals("步ab", new String(body.openStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void entryIteratorRemovesTheEntryItIsOn() {
        ListMap map = new ListMap();
        map.colPutEntry("a", 1);
        map.colPutEntry("b", 2);
        map.colPutEntry("c", 3);
        // EntrySet is an inner class, so it is created on this map instance and reads its lists.
        Iterator<Map.Entry<String, Integer>> entries = map.new EntrySet().iterator();

        entries.next();
        assertEquals("b", entries.next().getKey());
        // remove deletes the entry last returned, "b"; the iterator must still yield "c" next
        // instead of skipping it.
        entries.remove();

        assertEquals(List.of("a", "c"), map.keys);
        assertEquals("c", entries.next().getKey());
        assertFalse(entries.hasNext());
    }

    @Test
    public void gyroBiasIsEstimatedOnlyWhileStill() {
        SteeringController still = new SteeringController();
        SteeringController moving = new SteeringController();
        Vector2 drift = vector(0.01, -0.02);
        // 200 samples with timestamps 10,000,000 apart; both controllers get the same gyro drift
        // each time.
        for (int i = 0; i < 200; i++) {
            long time = i * 10_000_000L;
            still.updateStill(vector(0, 9.8), time);
            still.update(drift, time);
            // The x reading alternates between 0 and 3, so this controller sees motion while the
            // other sees a steady (0, 9.8).
            moving.updateStill(vector(i % 2 * 3, 9.8), time);
            moving.update(drift, time);
        }

        // Starts at (1, 1) so a result equal to the drift shows applyMotion wrote both parts.
        Vector2 bias = vector(1, 1);
        still.applyMotion(bias);
        // The still controller's bias equals the constant rate fed in, (0.01, -0.02).
        assertEquals(0.01, bias.x, 1e-9);
        assertEquals(-0.02, bias.y, 1e-9);
        // The same vector is reused, so the zero length below comes from the moving controller
        // overwriting it.
        moving.applyMotion(bias);
        assertEquals(0, bias.length(), 0);
    }

    @Test
    public void colorEvaluatorMixesEachArgbChannel() {
        ColorEvaluator evaluator = new ColorEvaluator();

        // The expected value fits start + (int)(fraction × (end − start)) per channel: alpha 0 +
        // 127 = 0x7F, red 255 − 127 = 0x80, green 0, blue 0 + 127 = 0x7F.
        assertEquals(0x7F80007F, evaluator.evaluate(0.5f, 0x00FF0000, 0xFF0000FF));
        // At fraction 1 the result is exactly the end colour.
        assertEquals(0xFF0000FF, evaluator.evaluate(1f, 0x00FF0000, 0xFF0000FF));
    }

    @Test
    public void streamHandlerOpensAnHttpConnection() throws Exception {
        AppTestSupport.backend();
        // Giving the handler as the URL's third argument makes openConnection go through it
        // instead of the JDK's own http handler.
        URL url = new URL(null, "http://localhost:18080/", new HttpStreamHandler());

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // A 200 from the backend shows the connection the handler opened really reached the
        // server.
        assertEquals(200, connection.getResponseCode());
    }
}
