package unnamed;

/**
 * Starts the SDK at once when the host sets up its services, instead of on the worker's first tick.
 */
public class ServiceInitializer {

    public static void init(SdkAppContext context) {
        if (!context.isStarted()) {
            context.getHandler().removeMessages(101);
            context.getHandler().sendEmptyMessage(101);
        }
    }
}
