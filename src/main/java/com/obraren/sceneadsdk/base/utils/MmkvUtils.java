package com.obraren.sceneadsdk.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * The ad SDK's MMKV stores, one a name.
 */
public class MmkvUtils {

    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }
}
