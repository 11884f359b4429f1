/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad): it loads a plain interstitial for a placement id that
 * is not empty, and fires the SDK's own callbacks when it is shown.
 */
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {

    private final String placementId;

    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
