/*
 * Shows the crash report that CrashReporter's notification carried as a confirm-or-cancel alert.
 * It takes the report text, the target URI and a bundle of resource ids from the launching intent.
 * OK posts the report on a background thread, and either button ends the activity.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;

import com.obraren.tool.statistics.CrashReportSettings;

/**
 * Opened from the crash notification: asks whether to send the kept report. Confirming posts it to the
 * report URI; dismissing drops it.
 */
public class CrashReportDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String report = getIntent().getStringExtra(CrashReporter.EXTRA_REPORT);
        final Uri reportUri = getIntent().getParcelableExtra(CrashReporter.EXTRA_REPORT_URI);
        Bundle resources = getIntent().getBundleExtra(CrashReporter.EXTRA_RESOURCES);
        // Icon, title and message are resource ids read by CrashReportSettings keys from the
        // bundle that CrashReporter put in the intent.
        new AlertDialog.Builder(this)
                .setIcon(resources.getInt(CrashReportSettings.KEY_ICON_INFO))
                .setTitle(resources.getInt(CrashReportSettings.KEY_DIALOG_TITLE))
                .setMessage(resources.getInt(CrashReportSettings.KEY_DIALOG_TEXT))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> new Thread(() -> {
                    try {
                        CrashReporter.send(reportUri, report);
                    } catch (Exception e) {
                        CrashLog.log("CrashReporter", "report not sent: " + e);
                    }
                }).start())
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
