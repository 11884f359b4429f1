/*
 * Installs itself as the default uncaught-exception handler between start and stop and turns each
 * crash into a JSON report. It either posts the report at once or parks it in a notification whose
 * intent carries it to CrashReportDialog. Afterwards uncaughtException passes the crash to the
 * handler saved by start, when there was one. init must give a context before a crash, both for
 * notification mode and for the package field. setReportUri, setInteractionMode and setResources
 * only change fields that are read at crash time.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.statistics.CrashReportSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Catches the app's uncaught exceptions and posts a report of each to the report URI, then hands the
 * exception on to the handler that was there before. A URI with no scheme is a path on the app's server.
 * In NOTIFICATION mode the report is kept in a notification instead; opening it shows CrashReportDialog,
 * which posts the report when the user confirms.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashReporter";
    static final String EXTRA_REPORT = "report";
    static final String EXTRA_REPORT_URI = "report_uri";
    static final String EXTRA_RESOURCES = "resources";
    private static final CrashReporter instance = new CrashReporter();

    private Context context;
    private Uri reportUri;
    /**
     * SILENT until set; every mode except NOTIFICATION, including TOAST and DIALOG, posts the
     * report straight away.
     */
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    /**
     * Resource ids keyed by CrashReportSettings keys, used for the notification and the dialog;
     * empty until setResources is called.
     */
    private Bundle resources = new Bundle();
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Guards start and stop against running twice, so that previousHandler is never overwritten
     * with this reporter itself.
     */
    private boolean started;

    public static CrashReporter getInstance() {
        return instance;
    }

    public void setReportUri(Uri uri) {
        reportUri = uri;
    }

    public void setInteractionMode(ReportingInteractionMode mode) {
        interactionMode = mode;
    }

    public void setResources(Bundle bundle) {
        resources = bundle;
    }

    public void init(Context appContext) {
        context = appContext;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        // Saved before replacing, so crashes still reach whatever handler ran before, for example
        // the platform default that ends the process.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        started = true;
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        // Restores the old handler only if this reporter is still the default; a handler installed
        // by someone else after start is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        started = false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while building or delivering the report is caught here, so it cannot stop
        // the crash from reaching the previous handler.
        try {
            JSONObject report = buildReport(thread, throwable);
            if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                notifyReport(report.toString());
            } else {
                send(reportUri, report.toString());
            }
        } catch (Exception e) {
            CrashLog.log(TAG, "report not sent: " + e);
        }
        // Runs after reporting, so the report is sent or parked before the previous handler, which
        // may end the process.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private JSONObject buildReport(Thread thread, Throwable throwable) throws JSONException {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        JSONObject report = new JSONObject();
        // A reporter not yet given a context reports an empty package name.
        report.put("package", context != null ? context.getPackageName() : "");
        report.put("thread", thread.getName());
        report.put("exception", throwable.getClass().getName());
        // A throwable without a message gives the text "null" rather than an absent field.
        report.put("message", String.valueOf(throwable.getMessage()));
        report.put("stack_trace", trace.toString());
        report.put("android_version", Build.VERSION.RELEASE);
        report.put("model", Build.MODEL);
        report.put("interaction", interactionMode.name());
        // Wall-clock time of the report in milliseconds since the epoch.
        report.put("time", System.currentTimeMillis());
        return report;
    }

    /**
     * Keeps the report in the notification's intent, so it outlives the crashing process.
     */
    private void notifyReport(String report) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0 on; creating one with an id that already
        // exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, CrashReportDialog.class)
                .putExtra(EXTRA_REPORT, report)
                .putExtra(EXTRA_REPORT_URI, reportUri)
                .putExtra(EXTRA_RESOURCES, resources)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TAG)
                .setSmallIcon(resources.getInt(CrashReportSettings.KEY_ICON_ERROR))
                .setTicker(context.getText(resources.getInt(CrashReportSettings.KEY_TICKER_TEXT)))
                .setContentTitle(context.getText(resources.getInt(CrashReportSettings.KEY_NOTIF_TITLE)))
                .setContentText(context.getText(resources.getInt(CrashReportSettings.KEY_NOTIF_TEXT)))
                .setContentIntent(PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        // The tag and id are fixed, so a new crash replaces the earlier notification rather than
        // adding another.
        manager.notify(TAG, 0, builder.build());
    }

    /**
     * Posts on the calling thread: a crashing one, whose process is about to end, or a worker.
     */
    static void send(Uri reportUri, String report) throws Exception {
        // Resolves the target. A null URI becomes ApiUrls.url(""). A URI with no scheme, such as
        // "crash/report", becomes ApiUrls.url("crash/report"). A URI with a scheme such as https
        // is used as it is.
        String target = reportUri == null ? "" : reportUri.toString();
        if (reportUri == null || reportUri.getScheme() == null) {
            target = ApiUrls.url(target);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Five-second limits on connecting and on reading, so a crashing thread is not held
            // long waiting for the server.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream ends the body before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(report.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request if needed and waits for the status line; any error
            // is thrown up to the caller, which logs it.
            CrashLog.log(TAG, "report sent: " + connection.getResponseCode());
        } finally {
            // Releases the connection whether the post succeeded or threw.
            connection.disconnect();
        }
    }
}
