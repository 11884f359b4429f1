/*
 * Stand-in for the Xiaomi push SDK's thrift struct of one statistics event (obfuscated b_2): its channel
 * id, type and value, the network, host, connection and user it came from, a note and its time.
 */
package com.xiaomi.push.thrift;

import org.apache.thrift.f;
import org.apache.thrift.protocol.e;

public class b_2 {

    public byte a;
    public int b;
    public int c;
    private String connpt;
    private String host;
    private String annotation;
    private String user;
    private String connectionId;
    private int time;

    public void a(byte chid) {
        a = chid;
    }

    public void a(int type) {
        b = type;
    }

    public void a(String connpt) {
        this.connpt = connpt;
    }

    public void b(String host) {
        this.host = host;
    }

    public void c(int value) {
        c = value;
    }

    public void c(String annotation) {
        this.annotation = annotation;
    }

    public void d(int time) {
        this.time = time;
    }

    public void d(String user) {
        this.user = user;
    }

    public void e(String connectionId) {
        this.connectionId = connectionId;
    }

    public void b(e protocol) throws f {
        protocol.writeField(1, a);
        protocol.writeField(2, b);
        protocol.writeField(3, c);
        protocol.writeField(4, connpt);
        protocol.writeField(5, host);
        protocol.writeField(6, annotation);
        protocol.writeField(7, user);
        protocol.writeField(8, connectionId);
        protocol.writeField(9, time);
        protocol.writeStructEnd();
    }
}
