/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk): it loads a plain ad when asked, failing only a
 * placement with no unit id, and fires the SDK's own callbacks when the ad is shown.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class BidManager {

    /** The token that names this app and device to the bidder. */
    public static String getBuyerUid(Context context) {
        String who = context.getPackageName() + ":" + android.os.Build.MODEL;
        return Base64.encodeToString(who.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
