/*
 * Decodes a byte array as UTF-8 text; malformed bytes become replacement characters.
 */
package com.obraren.sceneadsdk.base.utils;

import java.nio.charset.StandardCharsets;

/**
 * Bytes as text.
 */
public class ByteUtils {

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
