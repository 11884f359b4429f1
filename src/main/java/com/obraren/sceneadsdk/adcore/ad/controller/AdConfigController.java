/*
 * Sends two POST requests to the ad server through NetRequest, one for a position's config and one
 * for the default eCPMs. The JSON reply is parsed with fastjson and handed to the caller's
 * BidCallback through ResponseDispatcher. One instance per process, created lazily.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmConfig;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.BidCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the config of ad positions.
 */
public class AdConfigController {

    /**
     * volatile so that double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdConfigController instance;
    private final Context context;

    private AdConfigController(Context context) {
        // The application context is kept, so holding the singleton does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static AdConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigController.class) {
                if (instance == null) {
                    instance = new AdConfigController(context);
                }
            }
        }
        return instance;
    }

    public void requestPositionConfig(String positionId, BidCallback<PositionConfigBean> callback) {
        JSONObject data = new JSONObject();
        try {
            // A String key with a String value does not make put throw, so the catch only turns
            // the checked exception into an unchecked one.
            data.put("positionId", positionId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NetRequest.requestBuilder(context)
                .url(ApiUrls.getBaseUrl() + "position/config")
                .method(com.android.volley.Request.Method.POST)
                .requestData(data)
                .onSuccess(response -> {
                    // The whole response JSON is mapped onto the bean's fields by name.
                    PositionConfigBean config = JSON.parseObject(response.toString(), PositionConfigBean.class);
                    // The switch state is stored before the callback hears, so a callback that
                    // reads AdConfigManager already sees it. With no switchState in the reply,
                    // optInt gives 0.
                    AdConfigManager.getInstance().setSwitchState(response.optInt("switchState"));
                    ResponseDispatcher.deliverSuccess(callback, config);
                })
                .onError(error -> ResponseDispatcher.deliverError(callback, String.valueOf(error.getMessage())))
                .build()
                .request();
    }

    /**
     * The eCPMs that the server sets for sources that tell none.
     */
    public void requestEcpmConfig(BidCallback<EcpmConfig> callback) {
        // The body is an empty JSON object. An error with a null message reaches the callback as
        // the text "null", via String.valueOf.
        NetRequest.requestBuilder(context)
                .url(ApiUrls.getBaseUrl() + "ecpm/config")
                .method(com.android.volley.Request.Method.POST)
                .requestData(new JSONObject())
                .onSuccess(response -> ResponseDispatcher.deliverSuccess(callback,
                        JSON.parseObject(response.toString(), EcpmConfig.class)))
                .onError(error -> ResponseDispatcher.deliverError(callback, String.valueOf(error.getMessage())))
                .build()
                .request();
    }
}
