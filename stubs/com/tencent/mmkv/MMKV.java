/*
 * Stand-in for Tencent MMKV, whose native library does not load on the JVM.
 * Each MMKV instance is a SharedPreferences file of its own. As in MMKV, booleans, ints and longs are
 * kept as one kind of number, so a key may be read back as any of them.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(String id) {
        prefs = appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    /**
     * Returns the root directory, as MMKV does.
     */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return new MMKV("default");
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(id);
    }

    public boolean encode(String key, boolean value) {
        return encode(key, value ? 1L : 0L);
    }

    public boolean encode(String key, int value) {
        return encode(key, (long) value);
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Long ? (Long) value != 0 : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Long ? (int) (long) (Long) value : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** As MMKV's SharedPreferences face: the string of the key, or the default. */
    public String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    /** As MMKV's SharedPreferences.Editor face: stores the string now. */
    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    /** Writes what is pending to disk now. */
    public void sync() {
        prefs.edit().commit();
    }

    /** Writes what is pending to disk in the background. */
    public void async() {
        prefs.edit().apply();
    }
}
