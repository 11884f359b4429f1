/*
 * Stand-in for the MobTech SDK's log (obfuscated com.mob.tools.u3f8), writing to the Android log.
 */
package com.mob.tools;

import android.util.Log;

public class u3f8 {

    private static final String TAG = "MobLog";
    private static final u3f8 INSTANCE = new u3f8();

    public static u3f8 ᓜ() {
        return INSTANCE;
    }

    /**
     * Logs a throwable with a formatted message.
     */
    public void ᢞ(Throwable throwable, String format, Object... args) {
        Log.w(TAG, String.format(format, args), throwable);
    }

    /**
     * Logs a message.
     */
    public void ҿ(String message) {
        Log.i(TAG, message);
    }
}
