/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk): it loads a plain ad for a placement id other than 0,
 * and fires the SDK's own callbacks when the ad is shown.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);

        void onSkippedAd();
    }

    private final int ecpm;
    private final AdTemplate adTemplate = AdTemplate.plain();
    private AdInteractionListener listener;
    private int bidEcpm;

    KsInterstitialAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the interstitial, which the user then closes. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        listener.onAdShow();
        listener.onAdClosed();
        listener.onPageDismiss();
    }
}
