package unnamed;

/**
 * The host app's callback, handed to the tool SDK through its settings.
 */
public interface BucketCallback {
}
