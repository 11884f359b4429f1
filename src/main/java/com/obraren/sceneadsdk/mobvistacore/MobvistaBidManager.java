/*
 * Builds an OpenRTB-style bid request for one placement and serializes it with fastjson. It adds
 * the buyer uid and posts the result to the server's bid endpoint through
 * NetRequest.requestBuilder. The callback then gets the answer's data object parsed as a
 * BidResponse, or a failure message. The one shared instance has no fields, so calls do not affect
 * one another.
 */
package com.obraren.sceneadsdk.mobvistacore;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.BidCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.UUID;

import unnamed.BidRequest;
import unnamed.BidResponse;

/**
 * Server-side bidding for Mintegral: sends an OpenRTB-style bid request for one placement through the
 * app's server, and hands back the bid response.
 */
public class MobvistaBidManager {

    private static final MobvistaBidManager instance = new MobvistaBidManager();

    public static MobvistaBidManager getInstance() {
        return instance;
    }

    public void requestBid(String appId, AdWorkerParams params, AdSourceType adSourceType, String positionId,
                           String buyerUid, BidCallback<BidResponse> callback) {
        BidRequest request = new BidRequest();
        // A fresh random UUID per call gives each bid request its own id.
        request.requestId = UUID.randomUUID().toString();
        BidRequest.Impression impression = new BidRequest.Impression();
        // The impression id is the source type's enum name, for example REWARD_VIDEO, and the tag
        // id is the placement id.
        impression.impId = adSourceType.name();
        impression.tagId = positionId;
        request.imp = Collections.singletonList(impression);
        request.app = new BidRequest.App();
        request.app.appId = appId;
        request.app.bundle = SceneAdSdk.getApplication().getPackageName();
        request.device = new BidRequest.Device();
        request.device.model = Build.MODEL;
        request.device.osVersion = Build.VERSION.RELEASE;
        JSONObject data;
        try {
            // The fastjson text is parsed again with org.json so buyeruid can be added at the top
            // level. A failure here reaches callback.onFail synchronously, before any network
            // call.
            data = new JSONObject(JSON.toJSONString(request));
            data.put("buyeruid", buyerUid);
        } catch (JSONException e) {
            callback.onFail(e.getMessage());
            return;
        }
        // requestBuilder unwraps the {code, msg, data} answer, and data is reserialized and parsed
        // into BidResponse. A non-success code arrives as a QuavafenServerError whose message is
        // the server's msg; String.valueOf turns a null message into "null".
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(ApiUrls.getBaseUrl() + "bid")
                .method(com.android.volley.Request.Method.POST)
                .requestData(data)
                .onSuccess(response -> callback.onSuccess(JSON.parseObject(response.toString(), BidResponse.class)))
                .onError(error -> callback.onFail(String.valueOf(error.getMessage())))
                .build()
                .request();
    }
}
