/*
 * Stand-in for the Meishu ad SDK (com.meishu.sdk): a plain native ad that binds to the app's views and
 * tells of their clicks.
 */
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {

    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError();
}
