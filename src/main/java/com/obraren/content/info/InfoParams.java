/*
 * Holds one feed request, filled through its Builder. The builder creates the params up front and
 * each setter writes straight into them, so build() hands back that same object, and a setter
 * called after build still changes it.
 */
package com.obraren.content.info;

/**
 * What a feed load asks for: the column, how many items, how long to wait, how the feed looks, and who hears.
 */
public class InfoParams {

    private final String channelId;
    /**
     * Left at 0 when unset. InfoLoader sends it as the size query parameter.
     */
    private int pageSize;
    /**
     * Left at 0 when unset. InfoLoader passes it on as the call timeout, where 0 means no limit.
     */
    private int requestTimeout;
    private boolean darkMode;
    private InfoTextSize textSize;
    private InfoListener listener;

    private InfoParams(String channelId) {
        this.channelId = channelId;
    }

    public static Builder newBuilder(String channelId) {
        return new Builder(channelId);
    }

    public String getChannelId() {
        return channelId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    /**
     * ContentSdk.load calls this listener for both success and error, so one must be set before
     * loading.
     */
    public InfoListener getListener() {
        return listener;
    }

    public static class Builder {

        private final InfoParams params;

        private Builder(String channelId) {
            params = new InfoParams(channelId);
        }

        public Builder pageSize(int pageSize) {
            params.pageSize = pageSize;
            return this;
        }

        /**
         * @param requestTimeout milliseconds
         */
        public Builder requestTimeout(int requestTimeout) {
            params.requestTimeout = requestTimeout;
            return this;
        }

        public Builder darkMode(boolean darkMode) {
            params.darkMode = darkMode;
            return this;
        }

        public Builder textSize(InfoTextSize textSize) {
            params.textSize = textSize;
            return this;
        }

        public Builder listener(InfoListener listener) {
            params.listener = listener;
            return this;
        }

        public InfoParams build() {
            return params;
        }
    }
}
