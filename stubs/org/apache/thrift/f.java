/*
 * Stand-in for the Thrift runtime that the Xiaomi push SDK carries under obfuscated names: f is its
 * TException, thrown when a struct cannot be written.
 */
package org.apache.thrift;

public class f extends Exception {

    public f(String message) {
        super(message);
    }
}
