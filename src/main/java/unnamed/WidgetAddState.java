package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Whether the user has added the widget to the home screen, kept in the tool SDK's prefs.
 */
public class WidgetAddState {

    private static final String KEY_WIDGET_ADDED = "widget_added";

    public static void setWidgetAdded(boolean added) {
        PrefsUtils.putBoolean(KEY_WIDGET_ADDED, added);
    }

    public static boolean isWidgetAdded() {
        return PrefsUtils.getBoolean(KEY_WIDGET_ADDED, false);
    }
}
