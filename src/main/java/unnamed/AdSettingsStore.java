/*
 * Reads and writes one string value under a single key in a PreferenceStore opened on the SDK
 * application context.
 */
package unnamed;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class AdSettingsStore {
    private final PreferenceStore storage = new PreferenceStore(SceneAdSdk.getApplication(),
            SecureStrings.decodeString(""));

    public String getStoredValue() {
        return storage.getString(SecureStrings.decodeString(""));
    }

    public void setStoredValue(String value) {
        storage.putString(SecureStrings.decodeString(""), value);
    }
}
