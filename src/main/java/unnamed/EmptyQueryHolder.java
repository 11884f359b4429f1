/*
 * Declares a subclass of BaseAdPlugin that adds no members of its own.
 */
package unnamed;

public class EmptyQueryHolder extends BaseAdPlugin {
}
