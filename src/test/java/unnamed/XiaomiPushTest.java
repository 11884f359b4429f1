/*
 * Drives push-side helpers under Robolectric: a manager that packs queued dots into a payload only
 * after it is enabled, a reporter that turns a login's state changes into logged points, a
 * collector of running tasks' top packages, an SDK context with prioritised listeners, and a
 * broadcast receiver that toggles a static debug flag. Each test first builds a created push
 * service, initialises the dot manager on it and drains the shared event log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ap;
import com.xiaomi.push.thrift.a_2;
import com.xiaomi.push.thrift.b_2;
import com.xiaomi.push.thrift.c_2;

import org.apache.thrift.protocol.k;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Xiaomi push pieces on the push service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiPushTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private XMPushService service;

    @Before
    public void setUp() {
        // The service goes through Robolectric's create step, so init below gets a created service
        // rather than a bare instance.
        service = Robolectric.buildService(XMPushService.class).create().get();
        StatsDotManager.getInstance().init(service);
        // Draining drops entries left by earlier tests, so the leftover check and pointFor's
        // at-most-one check see only this test's entries.
        EventLog.getInstance().drain();
    }

    /**
     * Writes the payload through the protocol into a buffer; the number returned is what the tests
     * compare as the packed size.
     */
    private static int packedSize(c_2 payload) throws Exception {
        org.apache.thrift.transport.b_2 buffer = new org.apache.thrift.transport.b_2(64);
        payload.b(new k.a_2().a(buffer));
        return buffer.a_();
    }

    @Test
    public void dotsArePackedWithinTheByteLimitOnlyWhileEnabled() throws Exception {
        StatsDotManager manager = StatsDotManager.getInstance();
        manager.addDot(manager.createDot());
        // A dot is queued, yet nothing is built before enableDot is called.
        assertNull(manager.buildPendingPayload());

        manager.enableDot(60);
        // The empty payload's size is the baseline, so a larger size proves at least one dot was
        // packed.
        int empty = packedSize(new c_2("", new ArrayList<>()));
        // Forty dots are queued so that not all fit within 375 bytes; the check below expects some
        // left in the event log.
        for (int i = 0; i < 40; i++) {
            manager.addDot(manager.createDot());
        }
        c_2 payload = manager.buildPendingPayload();

        int size = packedSize(payload);
        assertTrue(size > empty && size <= 375);
        // The dots that did not fit wait for the next packet.
        assertTrue(EventLog.getInstance().size() > 0);
    }

    /** The type of the point that a login's first state change makes, or null for none. */
    private Integer pointFor(ap.c_2 state, int reason) {
        ap.u4bf login = new ap.u4bf();
        login.ҿ = "user";
        login.ཟ = "5";
        PushStatsReporter reporter = new PushStatsReporter(service, login);
        reporter.registerListener();
        // The tested change comes first and a change to binded follows; at most one point may
        // result, so only the first change can be the one reported.
        login.setState(state, reason);
        login.setState(ap.c_2.binded, 0);
        // Idles the main looper so the reporter's queued work runs before the log is drained.
        shadowOf(Looper.getMainLooper()).idle();
        List<EventLog.LogEntry> points = EventLog.getInstance().drain();
        assertTrue(points.size() <= 1);
        if (points.isEmpty()) {
            return null;
        }
        b_2 point = (b_2) points.get(0).payload;
        assertEquals(5, point.a);
        return point.b;
    }

    @Test
    public void bindStateChangesBecomePoints() {
        // Reasons 17 and 21 on unbind map to two different timeout points, while binded with 11
        // and unbind with 3 give no point.
        assertEquals(a_2.BIND_SUCCESS.a(), (int) pointFor(ap.c_2.binded, 0));
        assertEquals(a_2.BIND_TCP_READ_TIMEOUT.a(), (int) pointFor(ap.c_2.unbind, 17));
        assertEquals(a_2.BIND_TIMEOUT.a(), (int) pointFor(ap.c_2.unbind, 21));
        assertNull(pointFor(ap.c_2.binded, 11));
        assertNull(pointFor(ap.c_2.unbind, 3));

        // After a close with UnknownHostException, the same unbind reason 3 that gave nothing now
        // gives the connect-fail point.
        service.ᴃ().close(new UnknownHostException("push host"));
        assertEquals(a_2.BIND_TCP_CONNECT_FAIL.a(), (int) pointFor(ap.c_2.unbind, 3));
    }

    @Test
    public void runningAppsListTheTopPackages() {
        RunningAppsCollector collector = new RunningAppsCollector(app, 600);
        // With no tasks set, the collector returns null, not an empty string.
        assertNull(collector.getTopActivities());

        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        for (String pkg : Arrays.asList("com.a", "com.b")) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(pkg, pkg + ".Main");
            tasks.add(task);
        }
        // A task with no top activity is added; the expected "com.a;com.b" shows it is skipped and
        // packages are joined by ';' in task order.
        tasks.add(new ActivityManager.RunningTaskInfo());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);

        assertEquals("com.a;com.b", collector.getTopActivities());
    }

    @Test
    public void sdkContextStartsAndTellsItsListenersOnce() {
        SdkAppContext context = SdkAppContext.getInstance(app);
        // Idles the context's own looper for a second so its start work runs before isStarted is
        // checked.
        shadowOf(context.getHandler().getLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(context.isStarted());

        List<String> messages = new ArrayList<>();
        MessageListener listener = messages::add;
        context.addListener(listener, 1);
        // The same listener added at priorities 1 and 2 is told once, and the context keeps the
        // first priority, 1.
        context.addListener(listener, 2);
        context.notifyListeners("42");

        assertEquals(Arrays.asList("42"), messages);
        assertEquals(1, context.getPriority());
    }

    @Test
    public void debugReceiverTogglesDebug() {
        XiaomiDebugger.getInstance(app).register();

        app.sendBroadcast(new Intent("com.xiaomi.analytics.intent.DEBUG_ON"));
        // STAGING_OFF between DEBUG_ON and the check leaves the debug flag set.
        app.sendBroadcast(new Intent("com.xiaomi.analytics.intent.STAGING_OFF"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.xiaomi.analytics.a.a.u14dc.ᓜ);

        app.sendBroadcast(new Intent("com.xiaomi.analytics.intent.DEBUG_OFF"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(com.xiaomi.analytics.a.a.u14dc.ᓜ);
    }
}
