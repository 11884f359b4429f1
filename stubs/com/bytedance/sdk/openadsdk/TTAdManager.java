/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): it loads a plain ad for a code id that is
 * not empty, and fires the SDK's own callbacks when the ad is shown.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** The token that asks for a bid on the slot: its code id and ad type, encoded. */
    public String getBiddingToken(AdSlot slot, boolean isSplash, int adType) {
        String token = slot.getCodeId() + ":" + adType;
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
