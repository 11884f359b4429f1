/*
 * Stand-in for the Thrift runtime that the Xiaomi push SDK carries under obfuscated names: b_2 is its
 * memory buffer transport, which grows past the size it starts with and tells how many bytes it holds.
 */
package org.apache.thrift.transport;

import java.io.ByteArrayOutputStream;

public class b_2 {

    private final ByteArrayOutputStream buffer;

    public b_2(int size) {
        buffer = new ByteArrayOutputStream(size);
    }

    public void write(byte[] bytes, int offset, int length) {
        buffer.write(bytes, offset, length);
    }

    /**
     * The number of bytes written so far.
     */
    public int a_() {
        return buffer.size();
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }
}
