/*
 * Keeps the Application and BucketSettings given to init in static fields and starts the libraries
 * the module calls. Until init runs, getApplication and getSettings return null. init sets up
 * MMKV, then ARouter, WebHelper, ActivityTracker and NetworkManager, and in debug mode schedules
 * CrashReportSettings.start through ThreadHelper.postMainDelayed after 1000 ms.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.zensaza.app.SecureStrings;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.statistics.CrashReportSettings;
import com.obraren.tool.utils.DebugUtils;
import com.obraren.tool.web.WebHelper;

import unnamed.ActivityTracker;
import unnamed.DefaultRouteHandler;
import unnamed.ThreadHelper;

public class BucketManager {
    private static Application sApplication;
    private static BucketSettings sSettings;

    public static String getDefaultString() {
        return SecureStrings.decodeString("");
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static BucketSettings getSettings() {
        return sSettings;
    }

    public static void init(final Application application, BucketSettings settings) {
        // Stored before any library setup, so both getters already return these values while the
        // calls below run.
        sSettings = settings;
        sApplication = application;
        MMKV.initialize(application);
        // ARouter's log, debug and stack trace options have to be switched on before ARouter.init
        // for them to take effect.
        if (DebugUtils.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(application);
        WebHelper.init(application);
        ActivityTracker.init(application);
        NetworkManager.init(application);
        // BucketSettings.Builder.build passes the builder's debug flag to DebugUtils.setDebug
        // before the settings reach this method.
        if (DebugUtils.isDebug()) {
            ThreadHelper.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportSettings.start(application);
                }
            }, 1000);
        }
        // Registered only after ActivityTracker.init has run above.
        ActivityTracker.addListener(new DefaultRouteHandler());
    }

    /**
     * Returns BucketConfig.VERSION_CODE, which is 328.
     */
    public static int getVersionCode() {
        return BucketConfig.VERSION_CODE;
    }

}
