/*
 * Groups string key constants, each decoded once when the interface is initialized, with a nested
 * interface holding three more keys.
 */
package unnamed;

import com.zensaza.app.SecureStrings;

public interface PrefKeys {

    String PREF_KEY_A = SecureStrings.decodeString("");
    String PREF_KEY_B = SecureStrings.decodeString("");

    String PREF_KEY_C = SecureStrings.decodeString("");

    String PREF_KEY_D = SecureStrings.decodeString("");


    interface PrefKeysExtra {
        String EXTRA_KEY_A = SecureStrings.decodeString("");

        String EXTRA_KEY_B = SecureStrings.decodeString("");
        String EXTRA_KEY_C = SecureStrings.decodeString("");

    }
}
