/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk): it loads a plain banner for a code id that is not
 * empty, and fires the SDK's own callbacks when the banner is on screen.
 */
package com.mcto.sspsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class IQyBanner {

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdStart();

        void onAdComplete();

        void onAdStop();

        void onAdClose();

        void onAdClick();

        void onAdPlayError();

        void onRenderSuccess();
    }

    private final TextView view;
    private IAdInteractionListener listener;

    IQyBanner(Context context) {
        view = new TextView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onRenderSuccess();
                    listener.onAdShow();
                }
            }
        };
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    /** An image banner. */
    public String getRenderType() {
        return "image";
    }

    public void setBannerInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
