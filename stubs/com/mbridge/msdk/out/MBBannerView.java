/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk): it loads a plain ad when asked, failing only a
 * placement with no unit id, and fires the SDK's own callbacks when the ad is shown.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Shows a plain view once loaded, failing only an empty unit id, and logs one impression when it
 * is both loaded and attached.
 */
public class MBBannerView extends FrameLayout {

    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressed;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && loaded) {
                listener.onClick(ids);
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId, null);
    }

    /**
     * Ignored here, so the banner never refreshes, unlike the Mintegral SDK.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadFromBid(null);
    }

    public void loadFromBid(String token) {
        ids = new MBridgeIds(ids.getPlacementId(), ids.getUnitId(), token);
        String error = PlainAd.loadError(ids.getUnitId());
        PlainAd.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onLoadFailed(ids, error);
                return;
            }
            removeAllViews();
            addView(PlainAd.view(getContext(), "Ad"), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            listener.onLoadSuccessed(ids);
            impressIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impressIfShown();
    }

    private void impressIfShown() {
        if (loaded && !impressed && isAttachedToWindow() && listener != null) {
            impressed = true;
            listener.onLogImpression(ids);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
        removeAllViews();
    }
}
