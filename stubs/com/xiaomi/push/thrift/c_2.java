/*
 * Stand-in for the Xiaomi push SDK's thrift struct of a batch of statistics events (obfuscated c_2):
 * its topic, the mobile operator when not on wifi, and the events.
 */
package com.xiaomi.push.thrift;

import java.util.List;

import org.apache.thrift.f;
import org.apache.thrift.protocol.e;

public class c_2 {

    private final String topic;
    private final List<b_2> events;
    private String operator;

    public c_2(String topic, List<b_2> events) {
        this.topic = topic;
        this.events = events;
    }

    public void a(String operator) {
        this.operator = operator;
    }

    public void b(e protocol) throws f {
        protocol.writeField(1, topic);
        protocol.writeField(2, operator);
        protocol.writeListBegin(3, events.size());
        for (b_2 event : events) {
            event.b(protocol);
        }
        protocol.writeStructEnd();
    }
}
