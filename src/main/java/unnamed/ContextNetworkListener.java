package unnamed;

/**
 * Schedules the SDK's check when the network comes back.
 */
class ContextNetworkListener implements NetworkChangeListener {

    private final SdkAppContext context;

    ContextNetworkListener(SdkAppContext context) {
        this.context = context;
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        if (connected) {
            context.scheduleDelayedCheck();
        }
    }
}
