package unnamed;

/**
 * The settings of a WebBridge.
 */
public class BridgeSettings {
}
