/*
 * Holds nine shared string keys; each value matches its field name in camel case, except
 * NEW_SIGN_IN_DIALOG, whose value begins with an upper-case letter.
 */
package unnamed;

/**
 * Interface fields are implicitly public static final, so implementing classes can use these keys
 * unqualified.
 */
public interface ComponentKeys {
    public static final String TRAFFIC_COMPONENT_DID_MOUNT = "trafficComponentDidMount";
    public static final String COMPONENT_DID_MOUNT = "componentDidMount";
    public static final String SHOW_AUTO_PERMISSION_DIALOG = "showAutoPermissionDialog";
    public static final String GET_STATUS_BAR = "getStatusBar";
    public static final String NEW_SIGN_IN_DIALOG = "NewSignInDialog";
    public static final String GET_DISPLAY_METRICS = "getDisplayMetrics";
    public static final String OWNER_JUMP_PROTOCOL = "ownerJumpProtocol";
    public static final String TRAFFIC_COMPONENT_RECEIVE_COIN
            = "trafficComponentReceiveCoin";
    public static final String SIGN_IN_DIALOG = "signInDialog";
}
