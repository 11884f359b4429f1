/*
 * Stand-in for the Meizu push SDK's start-up (obfuscated com.meizu.cloud.pushsdk.b.a.u14dc): it starts
 * the SDK's shared executor.
 */
package com.meizu.cloud.pushsdk.b.a;

import com.meizu.cloud.pushsdk.base.u10d3;

public class u14dc {

    public static void ᓜ() {
        u10d3.ҿ();
    }
}
