package unnamed;

/**
 * The content that the refresh layout wraps and moves.
 */
public interface RefreshContent {
}
