/*
 * A process-wide singleton over one MMKV store with the id app_prefs; each getter returns the
 * given default when the key is absent.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The app's own preferences, kept in an MMKV store of their own. apply writes them out in the
 * background, commit at once.
 */
public class PrefsHelper {

    /**
     * volatile, so the double-checked lock in getInstance works and no thread sees a half-built
     * instance.
     */
    private static volatile PrefsHelper instance;
    private final MMKV store;

    private PrefsHelper() {
        store = MMKV.mmkvWithID("app_prefs");
    }

    /**
     * MMKV must be initialized before the first call, as mmkvWithID needs it.
     */
    public static PrefsHelper getInstance(Context context) {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, stops two threads that both saw null from each making one.
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return store.decodeString(key, defValue);
    }

    public void putString(String key, String value) {
        store.encode(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store.decodeBool(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        store.encode(key, value);
    }

    public int getInt(String key, int defValue) {
        return store.decodeInt(key, defValue);
    }

    public void putInt(String key, int value) {
        store.encode(key, value);
    }

    public void apply() {
        store.async();
    }

    public void commit() {
        store.sync();
    }
}
