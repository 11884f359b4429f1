/*
 * Stand-in for the Huawei HMSAgent log (obfuscated u189e).
 */
package com.huawei.android.hms.agent.common;

import android.util.Log;

public class u189e {

    private static final String TAG = "HMSAgent";

    /**
     * Logs an error.
     */
    public static void ϸ(String message) {
        Log.e(TAG, message);
    }
}
