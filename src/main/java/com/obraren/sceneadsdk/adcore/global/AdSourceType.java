package com.obraren.sceneadsdk.adcore.global;

/**
 * The kinds of ad that a source loads.
 */
public enum AdSourceType {
    BANNER,
    SPLASH,
    REWARD_VIDEO,
    INTERACTION,
    FULL_VIDEO
}
