package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.AppTestSupport;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * SensorsTracker.init registers super properties under hidden keys, which the pass-through makes "";
 * the SDK then refuses each tracked event for its empty key. What reaches the analytics endpoint is
 * the install profile that init sends.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsTrackerTest {

    @Test
    public void startUpSendsTheInstallProfileToTheAnalyticsEndpoint() {
        BackendServer backend = AppTestSupport.backend();
        // As at install: the manifest's normal permissions are granted, and the device is on Wi-Fi.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The SDK stores on its own thread; a flush sends what is stored by then.
        AppTestSupport.waitFor(() -> {
            SensorsDataAPI.sharedInstance().flush();
            return installProfile(backend) != null;
        });

        JSONObject profile = installProfile(backend);
        assertEquals(SensorsDataAPI.sharedInstance().getAnonymousId(), profile.getString("distinct_id"));
        assertEquals("1.0.0", profile.getJSONObject("lib").getString("$app_version"));
    }

    private static JSONObject installProfile(BackendServer backend) {
        for (JSONObject event : backend.events()) {
            if ("profile_set_once".equals(event.getString("type"))
                    && event.getJSONObject("properties").containsKey("$ios_install_source")) {
                return event;
            }
        }
        return null;
    }
}
