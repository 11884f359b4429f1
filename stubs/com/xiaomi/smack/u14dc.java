/*
 * Stand-in for the Xiaomi push SDK's connection to its server (obfuscated com.xiaomi.smack.u14dc): its
 * host and id, the frames sent on it, kept in memory, and the error that closed it, if any.
 */
package com.xiaomi.smack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class u14dc {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private final String host;
    private final String id;
    private final List<byte[]> sent = new ArrayList<>();
    private Exception error;

    public u14dc(String host) {
        this.host = host;
        this.id = host + "#" + COUNT.incrementAndGet();
    }

    /**
     * The connection id.
     */
    public String ᛙ() {
        return id;
    }

    /**
     * The host.
     */
    public String ㄵ() {
        return host;
    }

    public synchronized void send(byte[] frame) {
        sent.add(frame);
    }

    public synchronized void close(Exception cause) {
        error = cause;
    }

    public synchronized Exception getError() {
        return error;
    }
}
