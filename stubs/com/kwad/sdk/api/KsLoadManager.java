/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk): it loads a plain ad for a placement id other than 0,
 * and fires the SDK's own callbacks when the ad is shown.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class KsLoadManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(java.util.List<KsRewardVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(java.util.List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(java.util.List<KsFullScreenVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    /** The ad's price: a fen a digit of the placement id, in fen. */
    private static int ecpm(KsScene scene) {
        return String.valueOf(scene.getPosId()).length() * 100;
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (scene.getPosId() == 0) {
                listener.onError(40003, "no ad for placement 0");
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(ecpm(scene))));
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        MAIN.post(() -> {
            if (scene.getPosId() == 0) {
                listener.onError(40003, "no ad for placement 0");
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(ecpm(scene))));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            if (scene.getPosId() == 0) {
                listener.onError(40003, "no ad for placement 0");
                return;
            }
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(ecpm(scene))));
        });
    }

    /** The placement's short-video content page; none for placement 0. */
    public KsContentPage loadContentPage(KsScene scene) {
        return scene.getPosId() == 0 ? null : new KsContentPage(scene.getPosId());
    }
}
