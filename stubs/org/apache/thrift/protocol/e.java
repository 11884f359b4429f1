/*
 * Stand-in for the Thrift runtime that the Xiaomi push SDK carries under obfuscated names: e is its
 * protocol, which writes a struct's fields to a transport.
 */
package org.apache.thrift.protocol;

import org.apache.thrift.f;
import org.apache.thrift.transport.b_2;

public abstract class e {

    protected final b_2 transport;

    protected e(b_2 transport) {
        this.transport = transport;
    }

    public abstract void writeField(int id, int value) throws f;

    /**
     * Writes nothing for a null value: Thrift leaves unset optional fields out.
     */
    public abstract void writeField(int id, String value) throws f;

    public abstract void writeListBegin(int id, int size) throws f;

    public abstract void writeStructEnd() throws f;
}
