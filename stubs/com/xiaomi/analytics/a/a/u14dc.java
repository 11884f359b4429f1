/*
 * Stand-in for the Xiaomi analytics SDK's log switch (obfuscated com.xiaomi.analytics.a.a.u14dc): the
 * debug flag and the SDK's log tags.
 */
package com.xiaomi.analytics.a.a;

public class u14dc {

    /** Whether debug logging is on. */
    public static boolean ᓜ = false;

    public static String ᓜ(String tag) {
        return "Analytics-" + tag;
    }
}
