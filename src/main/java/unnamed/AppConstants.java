package unnamed;

/**
 * Constants of the ad SDK's event reports.
 */
public final class AppConstants {

    /** The id of the SDK's own app at the analytics platform, where it has one; this app has none. */
    public static String selfAid;

    private AppConstants() {
    }
}
