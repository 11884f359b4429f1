package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.obraren.sceneadsdk.base.common.BaseWebInterface;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONException;

import unnamed.AdInterceptorBase;
import unnamed.AdSourceConfigManager;
import unnamed.DownloadIntentHandler;
import unnamed.JddFirstCoinHandler;
import unnamed.JumpUtils;
import unnamed.NoOpInterceptor;
import unnamed.UserService;

/**
 * The ad SDK's entry: the app initialises it with its params.
 */
public class SceneAdSdk {

    private static Application application;
    private static SceneAdParams params;
    private static MdidInfo mdidInfo;
    private static boolean disableAndroidId;
    private static final AdInterceptorBase[] launchHandlers = {
            new DownloadIntentHandler(), new JddFirstCoinHandler(), new NoOpInterceptor()};

    public static void init(Application app, SceneAdParams sceneAdParams) {
        application = app;
        params = sceneAdParams;
        AdSourceConfigManager.init();
        ServiceLocator.register(IUserService.class, new UserService());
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
     * Offers a launch command to each handler in turn; where none takes it, opens what it points at: a web
     * address in the browser, else an app route.
     */
    public static void launch(Context context, String url) {
        for (AdInterceptorBase handler : launchHandlers) {
            if (handler.handleCommand(context, url)) {
                return;
            }
        }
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

    /**
     * Tells the open web pages a message of the app: each page's function named by the type gets the message.
     */
    public static void notifyWebPageMessage(String type, String message) {
        BaseWebInterface.notifyOpenPages(type, message);
    }
}
