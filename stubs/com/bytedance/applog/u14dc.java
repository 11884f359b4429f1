/*
 * Stand-in for ByteDance AppLog's entry class (obfuscated name u14dc): the aid that the host app gave
 * AppLog at its start. This app starts no AppLog, so it has none.
 */
package com.bytedance.applog;

public class u14dc {

    private static volatile String aid;

    /** The host app's AppLog aid, or null before AppLog is started. */
    public static String ⴚ() {
        return aid;
    }
}
