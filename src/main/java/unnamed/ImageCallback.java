package unnamed;

/**
 * Told when a page that a provider opened has its image ready.
 */
public interface ImageCallback {
}
