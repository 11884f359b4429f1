/*
 * Builds the tool SDK's settings from the build flag and string resources. onCreate then sets up
 * routing, the tool SDK, the ad SDK, analytics and the news widget, in that order, and keeps the
 * app as the process-wide instance.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.stepaward.business.AppConfig;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.bucket.BucketSettings;
import com.obraren.tool.statistics.SensorsTracker;
import com.quavafen.stepaward.R;
import com.quavafen.toolwidget.news.NewsWidgetManager;

import unnamed.ApkChannelReader;
import unnamed.AppRoutes;

/**
 * The app: it configures the tool SDK, hands ARouter the app's routes, initialises the ad SDK and starts
 * analytics. It starts the news widget's refresh, which runs while a news widget is on the home screen.
 */
public class CommonApp extends Application {

    /**
     * Shared by the tool SDK settings and the ad SDK, so both report the same product id.
     */
    private static final String PRODUCT_ID = "18503";

    private static CommonApp instance;

    public static CommonApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already returns this app to anything the later init calls
        // reach.
        instance = this;
        // The debug flag and the server URL come from the build config and string resources, so a
        // build variant switches them.
        BucketSettings settings = BucketSettings.Builder.create()
                .setDebug(AppConfig.DEBUG)
                .setPrdId(PRODUCT_ID)
                .setAppName(getString(R.string.app_name))
                .setVersionName(AppUtils.getAppVersionName())
                .setServerUrl(getString(R.string.server_url))
                .build();
        AppRoutes.register();
        BucketManager.init(this, settings);
        SceneAdSdk.init(this, SceneAdParams.builder()
                .prdid(PRODUCT_ID)
                .channel(ApkChannelReader.getChannel(this))
                .debug(AppConfig.DEBUG)
                .build());
        // Tracking starts only after init has set the tracker up.
        SensorsTracker.init(this, false, AppConfig.DEBUG);
        SensorsTracker.startTracking(this);
        NewsWidgetManager.startMonitoring(this);
    }
}
