package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * The ad SDK's config as this app keeps it: the city that the server last reported, in preferences.
 */
public class SdkConfigService implements ISdkConfigService {

    @Override
    public String getCity() {
        return SceneAdSdk.getApplication().getSharedPreferences("scenead_config", Context.MODE_PRIVATE)
                .getString("city", "");
    }
}
