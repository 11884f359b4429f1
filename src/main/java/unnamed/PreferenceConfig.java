package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Whether the user allows personalised content, as analytics reports it.
 */
public class PreferenceConfig {

    private static final String KEY_ENABLED = "preference_enabled";

    public static boolean getValue() {
        return PrefsUtils.getBoolean(KEY_ENABLED, true);
    }
}
