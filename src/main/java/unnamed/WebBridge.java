/*
 * Declares string-keyed get, put, remove and contains, plus settings access, an enabled switch,
 * clearing, closing, and adding config strings one at a time or as an array.
 */
package unnamed;

public interface WebBridge {

    String getString(String key);
    void putValue(String key, String value);

    BridgeSettings getSettings();

    void setEnabled(boolean enabled);

    void clear();

    void remove(String key);

    void close();

    boolean contains(String key);

    void addItem(String newConfig);

    void addAll(String[] newConfigArray);
}
