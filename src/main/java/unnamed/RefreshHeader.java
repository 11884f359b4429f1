package unnamed;

/**
 * A refresh component that stands above the content: the pull-to-refresh header.
 */
public interface RefreshHeader extends RefreshComponent {
}
