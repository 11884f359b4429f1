/*
 * Shows and hides the app's top tip over a playing video. Both methods go to TopTipManager.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.R;

import unnamed.TopTipManager;

/**
 * The tip shown over a playing video, through the app's top tip.
 */
public class VideoAdFloatController {

    private static final VideoAdFloatController instance = new VideoAdFloatController();

    /**
     * The context is ignored: every caller gets the same instance, created when the class loads.
     */
    public static VideoAdFloatController getIns(Context context) {
        return instance;
    }

    public void showTip(String tip) {
        // A null or empty tip shows nothing. hideTip hides the top tip whatever it shows.
        if (!TextUtils.isEmpty(tip)) {
            TopTipManager.getInstance().show(tip, R.drawable.icon_video_top_tip_img);
        }
    }

    public void hideTip() {
        TopTipManager.getInstance().hide();
    }
}
