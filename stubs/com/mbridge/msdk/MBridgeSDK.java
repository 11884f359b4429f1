/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk): it loads a plain ad when asked, failing only a
 * placement with no unit id, and fires the SDK's own callbacks when the ad is shown.
 */
package com.mbridge.msdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MBridgeSDK {

    private WeakReference<Activity> dialogActivity;

    /** The activity over which the SDK's dialogs open. */
    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        dialogActivity = activity;
    }
}
