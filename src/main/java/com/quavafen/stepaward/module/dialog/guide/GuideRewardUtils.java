package com.quavafen.stepaward.module.dialog.guide;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The guided reward: how many of its steps the user has done, and whether it is finished.
 */
public class GuideRewardUtils {

    private static final String KEY_PROGRESS = "guide_reward_progress";
    private static final String KEY_FINISHED = "guide_reward_finished";

    public static int getsProgressCount() {
        return PrefsUtils.getInt(KEY_PROGRESS, 0);
    }

    public static void setIsFinishGuide(boolean finished) {
        PrefsUtils.putBoolean(KEY_FINISHED, finished);
    }
}
