/*
 * Marker interface that adds no members to its BaseContract parent.
 */
package unnamed;

public interface AdListenerContract extends BaseContract {
}
