/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): it loads a plain ad for a code id that is
 * not empty, and fires the SDK's own callbacks when the ad is shown.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Builds the slot an ad is loaded for, but keeps only its code id, bid markup and media extra; the
 * other builder settings are ignored here, unlike Pangle's AdSlot, which keeps them.
 */
public class AdSlot {

    private final String codeId;
    private final String bidAdm;
    private final String mediaExtra;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        bidAdm = builder.bidAdm;
        mediaExtra = builder.mediaExtra;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getBidAdm() {
        return bidAdm;
    }

    public static class Builder {
        private String codeId;
        private String bidAdm;
        private String mediaExtra;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            mediaExtra = extra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public Builder withBid(String adm) {
            bidAdm = adm;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
