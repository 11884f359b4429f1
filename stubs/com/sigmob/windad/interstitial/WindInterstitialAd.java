/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad): it loads a plain interstitial for a placement id that
 * is not empty, and fires the SDK's own callbacks when it is shown.
 */
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindInterstitialAd {

    private static final WindInterstitialAd instance = new WindInterstitialAd();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Set<String> ready = new HashSet<>();
    private WindInterstitialAdListener listener;

    public static WindInterstitialAd sharedInstance() {
        return instance;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void loadAd(Activity activity, WindInterstitialAdRequest request) {
        String placementId = request.getPlacementId();
        MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadError(new WindAdError(600100, "placement id is empty"), placementId);
                return;
            }
            ready.add(placementId);
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    /** Plays the interstitial to its end, and the user closes it. */
    public void show(Activity activity, WindInterstitialAdRequest request) {
        String placementId = request.getPlacementId();
        ready.remove(placementId);
        listener.onInterstitialAdPlayStart(placementId);
        listener.onInterstitialAdPlayEnd(placementId);
        listener.onInterstitialAdClosed(placementId);
    }
}
