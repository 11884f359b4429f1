/*
 * Checks push and reporting helpers: an enabler and an agreement query whose effects show in the
 * vendor push class's recorded state, a message factory, a device reporter posting to the local
 * backend, and a logger that prefixes its lines. Each test stands alone; the asynchronous ones
 * poll with AppTestSupport.waitFor until the effect appears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.quavafen.stepaward.AppTestSupport;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The Huawei, Meizu and MobTech pieces on their stand-ins, and the device report on the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void huaweiAgentsSetNotifyMessagesAndQueryTheAgreement() {
        new HuaweiPushEnabler().setEnabled(false);
        // Polls instead of checking at once, as the setting changes later than setEnabled returns.
        AppTestSupport.waitFor(() -> !HuaweiPush.receivesNotifyMsg());

        new PushAgreementService().queryPushAgreement();
        // The wait needs exactly one recorded query, so a doubled call never satisfies it.
        AppTestSupport.waitFor(() -> HuaweiPush.agreementQueries() == 1);
    }

    @Test
    public void meizuFactoryBuildsItsMessages() {
        // The SDK is initialised before any message is built.
        MeizuPushFactory.initPushSdk();

        assertEquals("v", MeizuPushFactory.createValueMessage("v").value);
        assertEquals("c", MeizuPushFactory.createTripleArgMessage("a", "b", "c").third);
        assertEquals("t", MeizuPushFactory.createTagMessage("t").tag);
        assertEquals("d", MeizuPushFactory.createSingleArgMessage("d").data);
    }

    @Test
    public void deviceInfoIsPostedToTheServer() {
        BackendServer backend = AppTestSupport.backend();
        // The count is taken first so the wait below works whatever the list already holds.
        int before = backend.devices().size();

        DeviceInfoReporter.report(app);
        AppTestSupport.waitFor(() -> backend.devices().size() > before);

        List<JSONObject> devices = backend.devices();
        // The newest entry is the one this report sent.
        JSONObject device = devices.get(devices.size() - 1);
        // The model sits in the key-value object, the screen data in the nested one.
        assertEquals(Build.MODEL, device.getJSONObject(ReportKeys.KEY_VALUE).getString("model"));
        // The width only has to be positive; its exact value depends on the Robolectric display.
        assertTrue(device.getJSONObject(ReportKeys.NESTED_KV).getJSONObject("screen").getIntValue("width") > 0);
    }

    @Test
    public void mclSdkLoggerLogsThroughMob() {
        MclSdkLogger.getInstance().logInfo("started");
        MclSdkLogger.getInstance().logError(new IllegalStateException("broken"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobLog");
        assertEquals("[[MCLSDK]]started", logs.get(0).msg);
        // An error logs the prefix alone as the message, with the exception attached as the
        // throwable.
        assertEquals("[[MCLSDK]]", logs.get(1).msg);
        assertEquals("broken", logs.get(1).throwable.getMessage());
        // No third line: each call writes one line to this tag.
        assertFalse(logs.size() > 2);
    }
}
