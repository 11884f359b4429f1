/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk): it loads a plain ad when asked, failing only a
 * placement with no unit id, and fires the SDK's own callbacks when the ad is shown.
 */
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {

    private static final MBridgeSDK sdk = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }
}
