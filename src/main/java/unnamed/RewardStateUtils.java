package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Whether the user has taken the guided reward.
 */
public class RewardStateUtils {

    private static final String KEY_REWARDED = "guide_rewarded";

    public static void setRewarded(boolean rewarded) {
        PrefsUtils.putBoolean(KEY_REWARDED, rewarded);
    }
}
