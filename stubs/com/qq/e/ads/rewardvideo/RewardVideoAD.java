/*
 * Stand-in for the GDT ad SDK (com.qq.e): it loads a plain video ad for a position id that is not empty,
 * and fires the SDK's own callbacks when the ad is shown.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(5004, "no ad for an empty position"));
                return;
            }
            loaded = true;
            listener.onADLoad();
        });
    }

    /** Plays the loaded video to its end and closes. */
    public void showAD(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onADShow();
        listener.onVideoComplete();
        listener.onADClose();
    }
}
