package com.obraren.tool.router;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.function.OsServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppRoutes;
import unnamed.OsService;
import unnamed.ToolConfigImpl;

@RunWith(RobolectricTestRunner.class)
public class ProviderRouterTest {

    @Test
    public void providersAreFoundThroughARouter() {
        assertTrue(ProviderRouter.getInstance().getOctonaryService() instanceof ToolConfigImpl);

        OsService osService = (OsService) ARouter.getInstance().build(AppRoutes.OS_SERVICE).navigation();
        assertTrue(osService instanceof OsServiceProvider);
        assertFalse(osService.isInitialized());
        osService.init(RuntimeEnvironment.getApplication(), "ad", "stats", "token", true, "channel");
        assertTrue(osService.isInitialized());

        // No module of this app provides the activity service.
        assertNull(unnamed.ProviderRouter.getInstance().getActivityProviderService());
    }
}
