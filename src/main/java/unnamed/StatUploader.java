/*
 * Posts a statistics JSON payload to the ad SDK's base URL plus stat/upload.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * Uploads a batch of statistics to the server's statistics endpoint.
 */
class StatUploader {

    private final Context context;

    StatUploader(Context context) {
        // Keeps the application context so a long-lived uploader holds no activity.
        this.context = context.getApplicationContext();
    }

    void upload(JSONObject payload) {
        // Nothing handles success and nothing retries; a failure is only logged, so a dropped
        // batch is not sent again from here.
        NetRequest.requestBuilder(context)
                .url(ApiUrls.getBaseUrl() + "stat/upload")
                .method(Request.Method.POST)
                .requestData(payload)
                .onError(error -> LogUtils.logd("StatUploader", "upload failed: " + error))
                .build()
                .request();
    }
}
