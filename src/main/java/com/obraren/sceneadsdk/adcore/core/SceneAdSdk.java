package com.obraren.sceneadsdk.adcore.core;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.encode.EncodeUtils;

/**
 * The ad SDK's entry.
 */
public class SceneAdSdk {

    private static MdidInfo mdidInfo;
    private static boolean disableAndroidId;

    /**
     * The device's advertising ids, or null until the device's id service has given them.
     */
    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static boolean isDisableAndroidId() {
        return disableAndroidId;
    }

    /**
     * The body with its signature: {"data": body, "sign": EncodeUtils.sign(body)}.
     */
    public static String signRequestBody(String body) {
        JSONObject signed = new JSONObject();
        signed.put("data", body);
        signed.put("sign", EncodeUtils.sign(body));
        return signed.toJSONString();
    }
}
