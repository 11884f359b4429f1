/*
 * Keeps one boolean flag in a PreferenceStore opened on the SDK application context; reads pass
 * true as the default value.
 */
package unnamed;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class AdFlagStore {
    private final PreferenceStore storage = new PreferenceStore(SceneAdSdk.getApplication(),
            SecureStrings.decodeString(""));

    public boolean isEnabled() {
        return storage.getBoolean(SecureStrings.decodeString(""), true);
    }

    public void setEnabled(boolean value) {
        storage.putBoolean(SecureStrings.decodeString(""), value);
    }
}
