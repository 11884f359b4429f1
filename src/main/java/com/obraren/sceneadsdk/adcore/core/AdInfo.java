package com.obraren.sceneadsdk.adcore.core;

/**
 * What is known of the ad that a position loaded.
 */
public class AdInfo {

    private final double ecpm;

    public AdInfo(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
