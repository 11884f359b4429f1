package com.obraren.sceneadsdk.adcore.core;

/**
 * What the app tells the ad SDK at init: its product, its channels and whether it runs in debug.
 */
public class SceneAdParams {

    private final String prdid;
    private final String channel;
    private final String activityChannel;
    private final boolean debug;
    private final boolean supportGroupPackages;

    private SceneAdParams(Builder builder) {
        prdid = builder.prdid;
        channel = builder.channel;
        activityChannel = builder.activityChannel;
        debug = builder.debug;
        supportGroupPackages = builder.supportGroupPackages;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getPrdid() {
        return prdid;
    }

    public String getChannel() {
        return channel;
    }

    /** The channel of the campaign that brought the user in, or null. */
    public String getActivityChannel() {
        return activityChannel;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Whether a position loads its sources group by group. */
    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public static class Builder {
        private String prdid;
        private String channel;
        private String activityChannel;
        private boolean debug;
        private boolean supportGroupPackages;

        public Builder prdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder activityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder supportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            return this;
        }

        public SceneAdParams build() {
            return new SceneAdParams(this);
        }
    }
}
