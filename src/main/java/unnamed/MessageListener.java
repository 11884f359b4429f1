package unnamed;

/**
 * Told of the SDK's messages.
 */
public interface MessageListener {

    void onMessage(String message);
}
