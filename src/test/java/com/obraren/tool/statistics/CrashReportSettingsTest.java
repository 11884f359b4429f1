package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.quavafen.stepaward.AppTestSupport;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportSettingsTest {

    @After
    public void stopReporter() {
        CrashReporter.getInstance().stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void crashIsReportedToTheServerAndThePrefTogglesTheReporter() {
        BackendServer backend = AppTestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        Thread.setDefaultUncaughtExceptionHandler(null);

        CrashReportSettings.start(app);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashReporter.getInstance(), handler);

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("steps lost"));
        JSONObject report = backend.reports().get(backend.reports().size() - 1);
        assertEquals(IllegalStateException.class.getName(), report.getString("exception"));
        assertEquals("steps lost", report.getString("message"));
        assertEquals(app.getPackageName(), report.getString("package"));

        // The pref's key is hidden; the pass-through makes it "".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
        assertNotSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", true).commit();
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
