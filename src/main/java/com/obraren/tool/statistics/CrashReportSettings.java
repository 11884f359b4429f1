/*
 * Starts or stops crash reporting from one boolean preference. start creates and keeps a static
 * instance, which listens on the default SharedPreferences and reads the flag once, treating a
 * missing value as on. When the flag is on, startCrashReporting gives the CrashReporter singleton
 * a report URI, the NOTIFICATION mode and a bundle of icon and text resource ids, then calls init
 * and start; when it is off, the code only logs. Later changes to the same key start the reporter
 * again or stop it.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zensaza.app.SecureStrings;
import com.obraren.tool.statistics.internal.crashreport.CrashLog;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 * 崩溃上报设置，根据偏好开关启动或停止崩溃上报
 */
public class CrashReportSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final static String CRASH_TAG = SecureStrings.decodeString("");

    /**
     * Preference key read at start and in the change callback; a missing value counts as enabled.
     */
    private static final String PREF_ENABLED_KEY = SecureStrings.decodeString("");
    /**
     * Bundle keys under which getNotificationBundle stores resource ids for the crash notification
     * and dialog.
     */
    public final static String KEY_ICON_ERROR = SecureStrings.decodeString("");
    public final static String KEY_TICKER_TEXT = SecureStrings.decodeString("");
    public final static String KEY_NOTIF_TITLE = SecureStrings.decodeString("");
    public final static String KEY_NOTIF_TEXT = SecureStrings.decodeString("");
    public final static String KEY_ICON_INFO = SecureStrings.decodeString("");
    public final static String KEY_DIALOG_TITLE = SecureStrings.decodeString("");
    public final static String KEY_DIALOG_TEXT = SecureStrings.decodeString("");
    public final static String KEY_SPARE = SecureStrings.decodeString("");
    public final static String KEY_SPARE_2 = SecureStrings.decodeString("");
    public final static String KEY_SPARE_3 = SecureStrings.decodeString("");
    private static CrashReportSettings sInstance;
    private Context appContext = null;
    /**
     * Null until registerPreferences runs; onSharedPreferenceChanged reads the flag through this
     * field rather than through its argument.
     */
    SharedPreferences preferences = null;

    private void registerPreferences(Context context) {
        appContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        preferences.registerOnSharedPreferenceChangeListener(this);
        Boolean enabled = false;
        try {
            // A stored non-boolean under the key makes getBoolean throw; the empty catch leaves
            // enabled false, so reporting stays off.
            enabled = preferences.getBoolean(PREF_ENABLED_KEY, true);
        } catch (Exception e) {
        }
        if (enabled) {
            startCrashReporting();
        } else {
            CrashLog.log(CRASH_TAG, SecureStrings.decodeString("") + appContext.getPackageName()
                    + SecureStrings.decodeString(""));
        }
    }

    /**
     * Runs at startup and again each time the preference turns on, so the singleton is configured
     * and started again on every such change.
     */
    private void startCrashReporting() {
        CrashLog.log(CRASH_TAG, SecureStrings.decodeString("") + appContext.getPackageName()
                + SecureStrings.decodeString(""));

        final CrashReporter reporter = CrashReporter.getInstance();
        reporter.setReportUri(getReportUri());
        reporter.setInteractionMode(getInteractionMode());
        reporter.setResources(getNotificationBundle());
        // Passes the application context, which lives for the whole process, rather than whatever
        // context start received.
        reporter.init(appContext.getApplicationContext());
        reporter.start();
    }

    public static void start(final Context context) {
        // SharedPreferences holds its listeners weakly: the settings are kept here, or the pref stops
        // reaching them once they are collected.
        sInstance = new CrashReportSettings();
        sInstance.registerPreferences(context);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Other keys are ignored; the same fallback applies as at start: a missing value means on,
        // and a non-boolean value means off.
        if (PREF_ENABLED_KEY.equals(key)) {
            Boolean enabled = false;
            try {
                enabled = preferences.getBoolean(PREF_ENABLED_KEY, true);
            } catch (Exception e) {
            }
            if (enabled) {
                startCrashReporting();
            } else {
                CrashReporter.getInstance().stop();
            }
        }
    }

    /**
     * Joins a decoded prefix, getUriPath and a decoded suffix; getUriPath is public and not final,
     * so a subclass can change the path alone.
     */
    public Uri getReportUri() {
        return Uri.parse(SecureStrings.decodeString("") + getUriPath() + SecureStrings.decodeString(""));
    }

    public String getUriPath() {
        return SecureStrings.decodeString("");
    }

    /**
     * Builds a new Bundle on each call, mapping each key to a platform drawable id for the icons
     * or an app string id for the texts.
     */
    public Bundle getNotificationBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ICON_ERROR, android.R.drawable.stat_notify_error);
        bundle.putInt(KEY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        bundle.putInt(KEY_NOTIF_TITLE, R.string.crash_notif_title);
        bundle.putInt(KEY_NOTIF_TEXT, R.string.crash_notif_text);
        bundle.putInt(KEY_ICON_INFO, android.R.drawable.ic_dialog_info);
        bundle.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        bundle.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        return bundle;
    }

    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }
}
