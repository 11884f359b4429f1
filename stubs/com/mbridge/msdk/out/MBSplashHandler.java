/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk): it loads a plain ad when asked, failing only a
 * placement with no unit id, and fires the SDK's own callbacks when the ad is shown.
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Loads a plain splash unless the unit id is empty, then shows it in the given container and posts
 * one tick a second until the zero tick removes it.
 */
public class MBSplashHandler {

    /** onDismiss type: the countdown ran out. */
    public static final int DISMISS_COUNTDOWN = 2;

    private final Activity activity;
    private final MBridgeIds ids;
    private final int countdownSeconds;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    private View adView;

    /**
     * canSkip is ignored, so this stub never offers a skip, unlike the Mintegral SDK.
     */
    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId, null);
        this.countdownSeconds = countdownSeconds;
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        preLoadByToken(null);
    }

    public void preLoadByToken(String token) {
        String error = PlainAd.loadError(ids.getUnitId());
        PlainAd.MAIN.post(() -> {
            if (loadListener == null) {
                return;
            }
            if (error != null) {
                loadListener.onLoadFailed(ids, error, 1);
                return;
            }
            ready = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void show(ViewGroup container) {
        show(container, null);
    }

    /** Shows the splash in the container and counts it down, a tick a second, then dismisses it. */
    public void show(ViewGroup container, String token) {
        if (showListener == null) {
            return;
        }
        if (!ready) {
            showListener.onShowFailed(ids, "no splash loaded");
            return;
        }
        ready = false;
        adView = PlainAd.view(activity, "Ad");
        adView.setOnClickListener(v -> showListener.onAdClicked(ids));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showListener.onShowSuccessed(ids);
        for (int second = countdownSeconds; second >= 0; second--) {
            long left = second * 1000L;
            PlainAd.MAIN.postDelayed(() -> {
                if (showListener == null) {
                    return;
                }
                showListener.onAdTick(ids, left);
                if (left == 0) {
                    container.removeView(adView);
                    showListener.onDismiss(ids, DISMISS_COUNTDOWN);
                }
            }, (countdownSeconds - second) * 1000L);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }
}
