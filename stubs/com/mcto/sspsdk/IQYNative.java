/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk): it loads a plain banner for a code id that is not
 * empty, and fires the SDK's own callbacks when the banner is on screen.
 */
package com.mcto.sspsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class IQYNative {

    public interface BannerAdListener {
        void onBannerAdLoad(IQyBanner banner);

        void onError(int code);
    }

    private final Context context;

    IQYNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(QyAdSlot slot, BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(2001);
                return;
            }
            listener.onBannerAdLoad(new IQyBanner(context));
        });
    }
}
