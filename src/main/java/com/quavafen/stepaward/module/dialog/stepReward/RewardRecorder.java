/*
 * Posts one step reward to the server's reward/step endpoint with the device id, step count, coins
 * and source. The request is queued, so recordReward returns at once, and only a failure leaves a
 * trace, in the log.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.content.Context;

import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ToolUtils;

import unnamed.DeviceIdUtils;

/**
 * Records a step reward with the app's server, which adds its coins to the user's.
 */
public class RewardRecorder {

    private final Context context;

    public RewardRecorder(Context context) {
        // Keeps the application context, so the queued request does not hold on to a caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public void recordReward(int stepCount, int coinCount, String source) {
        NetworkManager.post(ApiUrls.url("reward/step"))
                .addParam("device_id", DeviceIdUtils.getDeviceId(context))
                .addParam("steps", stepCount)
                .addParam("coin", coinCount)
                .addParam("source", source)
                .enqueue(new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // A failure is only logged with the server's code and message; the reward
                        // is not sent again.
                        ToolUtils.logError("reward", "step reward not recorded: " + code + " " + message);
                    }
                });
    }
}
