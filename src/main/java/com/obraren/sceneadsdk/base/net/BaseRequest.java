package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * An API of the ad SDK's server: getFunName names it, getUrl places a path under it.
 */
public abstract class BaseRequest {

    protected final Context mContext;

    protected BaseRequest(Context context) {
        mContext = context;
    }

    protected abstract String getFunName();

    protected String getUrl(String path) {
        return ApiUrls.buildUrl(ApiUrls.getBaseUrl(), getFunName(), path);
    }

    protected NetRequest.Builder<JSONObject> requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
