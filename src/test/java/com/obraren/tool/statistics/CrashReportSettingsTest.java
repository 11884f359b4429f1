/*
 * Checks the crash reporter that CrashReportSettings.start installs. An uncaught exception on a
 * worker thread becomes a notification, and the notification's intent opens CrashReportDialog.
 * Dropping the first crash with the negative button sends nothing. Sending the second with the
 * positive button posts exactly one report, carrying the exception class, message and package. The
 * test then turns the preference off and on, and checks that the reporter leaves and returns as
 * the default handler; the After method stops the reporter and clears the handler.
 */
package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.statistics.internal.crashreport.CrashReportDialog;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.quavafen.stepaward.AppTestSupport;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportSettingsTest {

    @After
    public void stopReporter() {
        CrashReporter.getInstance().stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * In the settings' NOTIFICATION mode a crash is kept in a notification; its dialog sends the report or
     * drops it.
     */
    @Test
    public void crashNotificationOpensADialogThatSendsOrDropsTheReportAndThePrefTogglesTheReporter()
            throws Exception {
        BackendServer backend = AppTestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        // Clears any default handler left from earlier code before start installs the reporter.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashReportSettings.start(app);
        // Counts the reports already held, so the checks below count only this test's reports.
        int before = backend.reports().size();

        // The negative button drops the first crash's report; the exact count check below shows
        // that it was never sent.
        crashAndOpen(app, "coins lost").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AlertDialog dialog = crashAndOpen(app, "steps lost");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Sending is asynchronous, so this waits until the backend holds more reports than before.
        AppTestSupport.waitFor(() -> backend.reports().size() > before);
        JSONObject report = backend.reports().get(backend.reports().size() - 1);
        // Exactly one more report: the dropped one never arrived.
        assertEquals(before + 1, backend.reports().size());
        assertEquals(IllegalStateException.class.getName(), report.getString("exception"));
        assertEquals("steps lost", report.getString("message"));
        assertEquals(app.getPackageName(), report.getString("package"));

        // The pref's key is hidden; the pass-through makes it "".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
        // With the preference off, the reporter is no longer the default handler; with it back on,
        // it is again.
        assertNotSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", true).commit();
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    private static AlertDialog crashAndOpen(Application app, String message) throws Exception {
        // Throws on its own thread, so the crash goes to the default uncaught handler, the
        // reporter; join waits until that handling is done.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        worker.start();
        worker.join();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification, whose title is expected to be the dialog's text.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The bundle's keys are hidden and all "": the one value it keeps is the dialog text's.
        String text = app.getString(R.string.crash_dialog_text);
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Fires the notification's intent, runs the looper, then builds the started activity so
        // its dialog shows.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(CrashReportDialog.class, shadowOf(app).getNextStartedActivity()).setup();
        // The latest AlertDialog is the crash dialog, and its message must equal the same text.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text, shadowOf(dialog).getMessage().toString());
        return dialog;
    }
}
