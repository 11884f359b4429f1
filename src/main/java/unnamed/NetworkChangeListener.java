package unnamed;

/**
 * Told when the device's network changes.
 */
public interface NetworkChangeListener {

    void onNetworkChanged(boolean connected);
}
