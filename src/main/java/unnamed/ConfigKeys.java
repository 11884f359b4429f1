/*
 * Eight string constants, each set from SecureStrings.decodeString when the interface is first
 * initialized. The interface declares no methods.
 */
package unnamed;

import com.zensaza.app.SecureStrings;

public interface ConfigKeys {
    String CONFIG_KEY_1 = SecureStrings.decodeString("");
    String CONFIG_KEY_2 = SecureStrings.decodeString("");
    String CONFIG_KEY_3 = SecureStrings.decodeString("");
    String CONFIG_KEY_4 = SecureStrings.decodeString("");
    String CONFIG_KEY_5 = SecureStrings.decodeString("");
    String CONFIG_KEY_6 = SecureStrings.decodeString("");
    String CONFIG_KEY_7 = SecureStrings.decodeString("");
    String CONFIG_KEY_8 = SecureStrings.decodeString("");
}
