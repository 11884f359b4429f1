package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.router.ProviderRouter;
import com.quavafen.stepaward.base.utils.CommonApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfigProvider;
import unnamed.ApkChannelReader;
import unnamed.AppRoutes;
import unnamed.ToolConfigImpl;

/**
 * Starts the app as the host does, against the backend stand-in, and prints what it did.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigProvider config = ProviderRouter.getInstance().getOctonaryService();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Tool config provider: " + config.getClass().getName()
                + " (product " + config.getPrdId() + ", server " + config.getServerUrl() + ")");
        System.out.println("Channel: '" + ApkChannelReader.getChannel(app) + "'");

        assertSame(app, CommonApp.getInstance());
        assertSame(app, BucketManager.getApplication());
        assertTrue(ARouter.getInstance().build(AppRoutes.TOOL_CONFIG).navigation() instanceof ToolConfigImpl);
        assertEquals("18503", config.getPrdId());
        assertEquals(app.getString(R.string.server_url), config.getServerUrl());
    }
}
