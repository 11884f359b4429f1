package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The channel that a debug build was switched to, or "".
 */
public class ChannelSource {

    private static final String KEY_DEBUG_CHANNEL = "debug_channel";

    public static String getDebugChannel() {
        return PrefsUtils.getString(KEY_DEBUG_CHANNEL, "");
    }
}
