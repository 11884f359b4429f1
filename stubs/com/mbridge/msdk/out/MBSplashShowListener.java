/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk): it loads a plain ad when asked, failing only a
 * placement with no unit id, and fires the SDK's own callbacks when the ad is shown.
 */
package com.mbridge.msdk.out;

public interface MBSplashShowListener {

    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String message);

    void onAdClicked(MBridgeIds ids);

    void onAdTick(MBridgeIds ids, long millisUntilFinished);

    void onDismiss(MBridgeIds ids, int type);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);
}
