package com.quavafen.stepaward.business.ab;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values of the app's A/B tests, by test id, as the server assigns them. They are fetched at the
 * first ask; until then a test has the value "".
 */
public class CommonABTestManager {

    private static final Map<String, String> values = new ConcurrentHashMap<>();
    private static volatile boolean requested;

    public static String getValue(int testId) {
        if (!requested) {
            requested = true;
            NetworkManager.get(ApiUrls.url("ab/config")).enqueue(new IResponse<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    for (String key : data.keySet()) {
                        values.put(key, data.getString(key));
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    requested = false;
                }
            });
        }
        String value = values.get(String.valueOf(testId));
        return value == null ? "" : value;
    }
}
