package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The user's plain mode: the app without pop-ups, float windows and reminders. The user may turn it
 * on, and the server may have turned it on (kept from its last answer).
 */
public class PreferenceConfig {

    private static final String KEY_ENABLED = "plain_mode";
    private static final String KEY_CACHED_ENABLED = "plain_mode_cached";

    public static boolean getEnabled() {
        return PrefsUtils.getBoolean(KEY_ENABLED, false);
    }

    public static boolean getCachedEnabled() {
        return PrefsUtils.getBoolean(KEY_CACHED_ENABLED, false);
    }

    /** The user's own setting, as analytics reports it. */
    public static boolean getValue() {
        return getEnabled();
    }
}
