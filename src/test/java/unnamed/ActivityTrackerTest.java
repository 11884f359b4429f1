/*
 * Tests that ActivityTracker calls its listeners and updates the MessageBus value under key ""
 * across one activity's lifecycle. The listener writes each callback into calls, so the assertions
 * check the order in which the callbacks came.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obraren.tool.core.bus.MessageBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback appends one word, so the list shows both the order of the callbacks and how
     * many times each ran.
     */
    private final ActivityTracker.ActivityListener listener = new ActivityTracker.ActivityListener() {
        @Override
        public void onForeground(Activity activity) {
            calls.add("foreground");
        }

        @Override
        public void onBackground(Activity activity) {
            calls.add("background");
        }

        @Override
        public void onCreated(Activity activity) {
            calls.add("created");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            calls.add("destroyed");
        }
    };

    @After
    public void removeListener() {
        // Listeners are added through static methods, so this one is removed after each test to
        // keep it from receiving callbacks in later tests.
        ActivityTracker.removeListener(listener);
    }

    /**
     * The launch count and the background flag are kept under hidden keys, which the pass-through makes
     * one key: so each start reports foreground, and a stop never reports background.
     */
    @Test
    public void listenersAndBusFollowAnActivityLifecycle() {
        ActivityTracker.addListener(listener);
        // The same listener is added twice, yet each callback appears only once in calls.
        ActivityTracker.addListener(listener);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The value is 3 after setup's create, start and resume, and 6 after pause, stop and
        // destroy.
        assertEquals(3, (int) MessageBus.get("").getValue());
        controller.pause().stop().destroy();

        assertEquals(List.of("created", "foreground", "destroyed"), calls);
        assertEquals(6, (int) MessageBus.get("").getValue());
    }
}
