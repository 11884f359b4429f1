/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk): it loads a plain ad when asked, failing only a
 * placement with no unit id, and fires the SDK's own callbacks when the ad is shown.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * What the stand-in's ads share: loading on the main thread, and the plain ad view.
 */
final class PlainAd {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final String NO_UNIT = "unit id is empty";

    private PlainAd() {
    }

    /** Why a placement cannot load, or null where it can. */
    static String loadError(String unitId) {
        return TextUtils.isEmpty(unitId) ? NO_UNIT : null;
    }

    static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        return view;
    }
}
