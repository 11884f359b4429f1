/*
 * Stand-in for the Xiaomi push SDK's packet base class (obfuscated com.xiaomi.smack.packet.u4bf): a
 * packet gives its XML form.
 */
package com.xiaomi.smack.packet;

public abstract class u4bf {

    public abstract String য();
}
