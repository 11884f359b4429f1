/*
 * Hashes text as MD5 over its UTF-8 bytes and spells the 16-byte digest as 32 lower-case hex
 * digits.
 */
package com.obraren.sceneadsdk.base.utils.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes of the ad SDK's ids.
 */
public class HashUtils {

    /**
     * The MD5 of the text, in lower-case hex.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xFF maps each byte to 0–255, so it prints as exactly two digits:
                // -1 as ff, 10 as 0a.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only rethrows a checked exception as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
