/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk): it loads a plain banner for a code id that is not
 * empty, and fires the SDK's own callbacks when the banner is on screen.
 */
package com.mcto.sspsdk;

public class QyAdSlot {

    private final String codeId;

    private QyAdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    public static class Builder {
        private String codeId;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder bannerStyle(QyBannerStyle style) {
            return this;
        }

        public Builder supportNegativeFeedback(boolean support) {
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(codeId);
        }
    }
}
