package com.obraren.tool.core.bus;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts int codes under a key; observers of the key's LiveData get each code on the main thread.
 */
public class MessageBus {

    private static final Map<String, MutableLiveData<Integer>> channels = new HashMap<>();

    public static synchronized MutableLiveData<Integer> get(String key) {
        MutableLiveData<Integer> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }

    public static void post(String key, int code) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            get(key).setValue(code);
        } else {
            get(key).postValue(code);
        }
    }
}
