/*
 * Typed wrappers over MMKV's default store; each call reads or writes one key straight through.
 * The one-argument getters fall back to 0, 0L or an empty string.
 */
package com.obraren.tool.utils;

import com.tencent.mmkv.MMKV;

/**
 * The tool SDK's own preferences, kept in MMKV's default store.
 */
public class PrefsUtils {

    /**
     * Fetched on every call rather than kept in a field; MMKV must have been initialised before
     * the first call.
     */
    private static MMKV store() {
        return MMKV.defaultMMKV();
    }

    public static int getInt(String key, int defValue) {
        return store().decodeInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        store().encode(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return store().decodeBool(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        store().encode(key, value);
    }

    /**
     * An absent key reads as 0.
     */
    public static long getLong(String key) {
        return store().decodeLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        store().encode(key, value);
    }

    public static String getString(String key, String defValue) {
        return store().decodeString(key, defValue);
    }

    public static void putString(String key, String value) {
        store().encode(key, value);
    }

    /**
     * An absent key reads as 0.
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return store().decodeLong(key, defValue);
    }

    /**
     * An absent key reads as an empty string, never null.
     */
    public static String getString(String key) {
        return getString(key, "");
    }
}
