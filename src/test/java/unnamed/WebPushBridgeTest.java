/*
 * Exercises the web tab's JavaScript bridge inside a SceneSdkWebFragment hosted by a Robolectric
 * activity, plus the reminder and permission classes it hands work to. Page calls go in through
 * the interface object registered as _dsbridge, and app messages come out as evaluated JavaScript,
 * which the WebView shadow keeps as its last script. Reminders are driven on a PushStateManager
 * wired to a WebPushBridge on the same WebView, so each register, bind or unregister both answers
 * the page and changes alarms. The permission test starts PermissionRequestActivity itself from
 * the intent that the request sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.obraren.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * The web tab's page with WebPushBridge. Its action names and the keys of its push list are hidden, so that
 * under the pass-through the list is read from the key "" and no action name matches: the reminders and the
 * permission request are driven here through the classes that the bridge hands them to.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPushBridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private DWebView openWebTab() {
        // setup takes the activity through its lifecycle, so a fragment can be committed to it at
        // once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneSdkWebFragment tab = new SceneSdkWebFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // commitNow adds the fragment synchronously, so its view exists here; that view is the
        // DWebView.
        return (DWebView) tab.requireView();
    }

    @Test
    public void pageCallsReachTheBridgeAndAppMessagesReachThePage() {
        DWebView webView = openWebTab();
        // Calling this interface directly acts as a page script would.
        DWebView.InnerJavascriptInterface page =
                (DWebView.InnerJavascriptInterface) shadowOf(webView).getJavascriptInterface("_dsbridge");

        // The call is accepted and answered with code 0.
        assertEquals("{\"code\":0}", page.call("push.updatePushList", "{\"data\":{\"\":[{\"\":\"Walk on\"}]}}"));

        TrafficStatsNotifier.notifyAddCoin();
        // While the notifier is disabled nothing is sent to the page.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        // Enabling between the two calls shows the switch alone decides whether the script is
        // sent.
        TrafficStatsNotifier.setEnabled(true);
        TrafficStatsNotifier.notifyAddCoin();
        assertEquals("AppTrafficStatsAddCoin(\"\")", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void remindersAreScheduledShownAndCancelledAndThePageIsAnswered() {
        DWebView webView = openWebTab();
        ShadowWebView shadowWebView = shadowOf(webView);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The bridge wraps the same WebView, so answers to the page show in its shadow.
        PushStateManager reminders = new PushStateManager(app, new WebPushBridge(app, webView, null));
        PushItem item = new PushItem();
        item.setTitle("Walk on");
        item.setContent("500 steps to go");
        // One item, whose title the fired reminder's notification must show.
        reminders.setItems(List.of(item));

        reminders.register("m1");
        // The page's answer function is a hidden name: "" under the pass-through.
        assertEquals("(\"[\\\"m1\\\"]\")", shadowWebView.getLastEvaluatedJavascript());
        // The first alarm is the one register scheduled for m1.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // It repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The receiver is given the intent saved in the alarm's PendingIntent, as the system would
        // deliver it when the alarm fires.
        new PushStateManager.ReminderReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Walk on", shadowOf(shown).getContentTitle().toString());

        // Binding m3 after m2 under the same "daily" key leaves only m3, so after m1 is removed
        // the page list is [m3] and one alarm remains.
        reminders.bind("daily", "m2");
        reminders.bind("daily", "m3");
        reminders.unregister("m1");
        assertEquals("(\"[\\\"m3\\\"]\")", shadowWebView.getLastEvaluatedJavascript());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm's intent carries the id as the scheme-specific part of its data URI.
        assertEquals("m3", shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent()
                .getData().getSchemeSpecificPart());
    }

    @Test
    public void permissionIsAskedOfTheUserUnlessGranted() {
        String notify = Manifest.permission.POST_NOTIFICATIONS;
        List<String> answers = new ArrayList<>();
        // Answers are kept as text in call order, so both requests are checked together at the
        // end.
        PermissionRequestActivity.Callback callback = (finish, isForever) -> answers.add(finish + " " + isForever);

        PermissionRequestActivity.requestPermissions(app, new String[]{notify}, callback);
        // Robolectric launches no started activity, so the test builds the one the request's
        // intent names.
        PermissionRequestActivity asking = Robolectric
                .buildActivity(PermissionRequestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(notify, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // A denial finishes the activity and answers the callback with "false true".
        asking.onRequestPermissionsResult(1, new String[]{notify}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(asking.isFinishing());

        // Clears the earlier started intent so the null check below sees only what the second
        // request starts.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(notify);
        PermissionRequestActivity.requestPermissions(app, new String[]{notify}, callback);
        // With the permission already granted no activity starts, and the callback answers at once
        // with "true false".
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("false true", "true false"), answers);
    }
}
