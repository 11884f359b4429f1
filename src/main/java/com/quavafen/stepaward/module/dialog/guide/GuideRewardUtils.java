package com.quavafen.stepaward.module.dialog.guide;

import com.obraren.tool.utils.PrefsUtils;

/**
 * How many steps of the guided reward the user has done.
 */
public class GuideRewardUtils {

    private static final String KEY_PROGRESS = "guide_reward_progress";

    public static int getsProgressCount() {
        return PrefsUtils.getInt(KEY_PROGRESS, 0);
    }
}
