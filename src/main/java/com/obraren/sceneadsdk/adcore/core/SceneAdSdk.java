package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.encode.EncodeUtils;

/**
 * The ad SDK's entry: the app initialises it with its params.
 */
public class SceneAdSdk {

    private static Application application;
    private static SceneAdParams params;
    private static MdidInfo mdidInfo;
    private static boolean disableAndroidId;

    public static void init(Application app, SceneAdParams sceneAdParams) {
        application = app;
        params = sceneAdParams;
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static String getPrdid() {
        return params.getPrdid();
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static String getCurChannel() {
        return params.getChannel();
    }

    public static String getActivityChannel() {
        return params.getActivityChannel();
    }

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
