package com.obraren.sceneadsdk.adcore.core;

/**
 * A listener that stands between a loader and the listener of the ad's user.
 */
public interface IAdListenerProxy extends IAdListener {

    IAdListener getSourceListener();
}
