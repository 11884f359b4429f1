package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONException;

import unnamed.JumpUtils;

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
     * Opens what a launch address points at: a web address in the browser, else an app route.
     */
    public static void launch(Context context, String url) {
        JumpUtils.jump(context, url);
    }

    /**
     * Tells the server of one of the user's behaviours, with its value (a video's eCPM, for example).
     */
    public static void triggerBehavior(int type, String value) {
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("type", type);
            data.put("value", value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NetRequest.requestBuilder(application)
                .url(ApiUrls.getBaseUrl() + "behavior")
                .method(Request.Method.POST)
                .requestData(data)
                .build()
                .request();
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

    /** The broadcast that carries a message to the app's web pages. */
    public static final String ACTION_WEB_PAGE_MESSAGE = "com.obraren.sceneadsdk.WEB_PAGE_MESSAGE";

    /**
     * Sends the app's web pages a message: a broadcast within the app with the message's action and content.
     */
    public static void notifyWebPageMessage(String action, String message) {
        Intent intent = new Intent(ACTION_WEB_PAGE_MESSAGE);
        intent.setPackage(application.getPackageName());
        intent.putExtra("action", action);
        intent.putExtra("message", message);
        application.sendBroadcast(intent);
    }
}
