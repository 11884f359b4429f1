package unnamed;

/**
 * The base of an ad network's plugin classes.
 */
public class BaseAdPlugin {
}
