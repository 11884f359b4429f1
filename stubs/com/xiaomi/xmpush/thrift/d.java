/*
 * Stand-in for the Xiaomi push SDK's thrift enum of collected-info types (obfuscated
 * com.xiaomi.xmpush.thrift.d).
 */
package com.xiaomi.xmpush.thrift;

public enum d {
    AppActiveList
}
