package com.obraren.sceneadsdk.adcore.ad.listener;

/**
 * A listener of Kuaishou's short-video content: besides the ad callbacks, it hears that the content loaded.
 */
public class SimpleKuaiShouShortVideoLIstener extends SimpleAdListener {

    public void onContentLoaded(Object content) {
    }
}
