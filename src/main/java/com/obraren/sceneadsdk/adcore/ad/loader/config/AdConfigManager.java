package com.obraren.sceneadsdk.adcore.ad.loader.config;

/**
 * The ad switch that the server last sent: 1 where ads are on.
 */
public class AdConfigManager {

    private static final AdConfigManager instance = new AdConfigManager();
    private volatile int switchState;

    public static AdConfigManager getInstance() {
        return instance;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }
}
