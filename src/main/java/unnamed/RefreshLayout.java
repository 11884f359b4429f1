package unnamed;

/**
 * The refresh layout as its header and footer are handed it: the layout API under the name that
 * the components take.
 */
public interface RefreshLayout extends RefreshLayoutApi {
}
