/*
 * Stand-in for the Xiaomi push SDK's thrift enum of statistics event types (obfuscated a_2). Each type
 * has its numeric code.
 */
package com.xiaomi.push.thrift;

public enum a_2 {
    CHANNEL_STATS_COUNTER(1),
    BIND_SUCCESS(2),
    BIND_TIMEOUT(3),
    BIND_TCP_READ_TIMEOUT(4),
    BIND_TCP_CONNECT_FAIL(5),
    BIND_TCP_ERR(6),
    BIND_XMPP_ERR(7);

    private final int value;

    a_2(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }
}
