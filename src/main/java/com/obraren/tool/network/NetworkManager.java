package com.obraren.tool.network;

import android.app.Application;
import android.text.TextUtils;

import com.obraren.tool.network.core.NetworkCore;

import unnamed.DefaultRequestBuilder;
import unnamed.RequestBuilder;

/**
 * Entry to the tool SDK's requests.
 */
public class NetworkManager {

    public static void init(Application application) {
        NetworkCore.getInstance();
    }

    public static RequestBuilder get(String url) {
        return new DefaultRequestBuilder().get(url);
    }

    public static RequestBuilder post(String url) {
        return new DefaultRequestBuilder().post(url);
    }

    /**
     * An API of the app's server, which carries the signed-in user's token where there is one.
     */
    public static RequestBuilder getApi(RequestBuilder api) {
        String token = NetworkConfig.getAccessToken();
        return TextUtils.isEmpty(token) ? api : api.addHeader("token", token);
    }
}
