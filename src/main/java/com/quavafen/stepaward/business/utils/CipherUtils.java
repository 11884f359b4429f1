package com.quavafen.stepaward.business.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the app sends its server: AES (ECB, PKCS5 padding) under the first 16 bytes of the SHA-256
 * of the key text, given as Base64 of the cipher bytes.
 */
public class CipherUtils {

    private static final CipherUtils INSTANCE = new CipherUtils();

    public static CipherUtils getInstance() {
        return INSTANCE;
    }

    public String encrypt(String content, String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
