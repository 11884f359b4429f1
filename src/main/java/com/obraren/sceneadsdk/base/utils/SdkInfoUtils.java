package com.obraren.sceneadsdk.base.utils;

import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

/**
 * The id under which the ad SDK's statistics know this install.
 */
public class SdkInfoUtils {

    public static String getStatisticsId() {
        return StatisticsDataAUtils.getUniqueId();
    }
}
