/*
 * Stand-in for the Thrift runtime that the Xiaomi push SDK carries under obfuscated names: k is its
 * compact protocol. A field is its id in one byte and then its value: an int as a zigzag varint, a
 * string as its UTF-8 length as a varint and its bytes, a list as its size as a varint. A struct ends
 * with a zero byte.
 */
package org.apache.thrift.protocol;

import org.apache.thrift.f;
import org.apache.thrift.transport.b_2;

import java.nio.charset.StandardCharsets;

public class k extends e {

    public k(b_2 transport) {
        super(transport);
    }

    @Override
    public void writeField(int id, int value) throws f {
        writeId(id);
        writeVarint((value << 1) ^ (value >> 31));
    }

    @Override
    public void writeField(int id, String value) throws f {
        if (value == null) {
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeId(id);
        writeVarint(bytes.length);
        transport.write(bytes, 0, bytes.length);
    }

    @Override
    public void writeListBegin(int id, int size) throws f {
        writeId(id);
        writeVarint(size);
    }

    @Override
    public void writeStructEnd() {
        transport.write(new byte[] {0}, 0, 1);
    }

    private void writeId(int id) throws f {
        if (id <= 0 || id > 127) {
            throw new f("field id out of range: " + id);
        }
        transport.write(new byte[] {(byte) id}, 0, 1);
    }

    private void writeVarint(int value) {
        byte[] out = new byte[5];
        int n = 0;
        while ((value & ~0x7F) != 0) {
            out[n++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out[n++] = (byte) value;
        transport.write(out, 0, n);
    }

    /**
     * The factory that makes a compact protocol over a transport.
     */
    public static class a_2 {

        public e a(b_2 transport) {
            return new k(transport);
        }
    }
}
