/*
 * Checks that the tool library's providers are reached through ARouter. The config provider is
 * ToolConfigImpl. The OS service route gives an OsServiceProvider that reports itself initialized
 * only after init. The activity service lookup gives null. A second test gives each BucketSettings
 * setter its own value and reads every value back after BucketManager.init.
 */
package com.obraren.tool.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.bucket.BucketSettings;
import com.obraren.tool.function.OsServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AppRoutes;
import unnamed.OsService;
import unnamed.ToolConfigImpl;

@RunWith(RobolectricTestRunner.class)
public class ProviderRouterTest {

    @Test
    public void providersAreFoundThroughARouter() {
        assertTrue(ProviderRouter.getInstance().getAppConfigProvider() instanceof ToolConfigImpl);

        // Looks the service up by its route path; the cast fails if the route gives any other
        // type.
        OsService osService = (OsService) ARouter.getInstance().build(AppRoutes.OS_SERVICE).navigation();
        assertTrue(osService instanceof OsServiceProvider);
        // A freshly routed service is not yet initialized; calling init with the application and
        // the given values marks it initialized.
        assertFalse(osService.isInitialized());
        osService.init(RuntimeEnvironment.getApplication(), "ad", "stats", "token", true, "channel");
        assertTrue(osService.isInitialized());

        // No module of this app provides the activity service.
        assertNull(unnamed.ProviderRouter.getInstance().getActivityProviderService());
    }

    /** Each value set on the builder is read back from the built settings, the secret through the config provider. */
    @Test
    public void builtSettingsKeepEachSetValueInItsOwnField() {
        // Each setter gets a distinct text, so a getter that reads the wrong field fails the list
        // comparison below.
        BucketSettings s = BucketSettings.Builder.create().setSecret("secret").setLabel("label")
                .setDescription("description").setTitleText("title text").setAction("action").setTargetUrl("target")
                .setFooterText("footer text").setVersionLabel("version").setTag("tag").setDetailUrl("detail")
                .setMessage("message").setFooter("footer").setHint("hint").build();
        // After init takes the settings, the config provider answers with their secret.
        BucketManager.init(RuntimeEnvironment.getApplication(), s);
        assertEquals("secret", ProviderRouter.getInstance().getAppConfigProvider().getAppSecret());
        // List.of compares the lists in order, pairing each expected text with the getter in the
        // same position.
        assertEquals(List.of("label", "description", "title text", "action", "target", "footer text", "version",
                "tag", "detail", "message", "footer", "hint"), List.of(s.getLabel(), s.getDescription(),
                s.getTitleText(), s.getAction(), s.getTargetUrl(), s.getFooterText(), s.getVersionLabel(),
                s.getTag(), s.getDetailUrl(), s.getMessage(), s.getFooter(), s.getHint()));
    }
}
