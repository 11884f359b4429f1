package unnamed;

/**
 * The base of the ad SDK's view and presenter contracts.
 */
public interface BaseContract {
}
