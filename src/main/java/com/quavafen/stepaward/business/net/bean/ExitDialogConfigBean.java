/*
 * Plain data for the exit dialog's retain offer, with one getter and setter per field and no
 * checks; the activity's four texts are grouped in the nested class.
 */
package com.quavafen.stepaward.business.net.bean;

/**
 * The exit dialog's config: whether it holds the user with an activity, and that activity.
 */
public class ExitDialogConfigBean {

    /**
     * A primitive that is false until set, so a config without it turns the retain offer off.
     */
    private boolean retainEnabled;
    /**
     * Has no initializer and stays null until set, so a reader must check it before reading the
     * activity's fields, even when retainEnabled is true.
     */
    private RetainActivitiesConfigBean retainActivitiesConfig;

    public boolean isRetainEnabled() {
        return retainEnabled;
    }

    public void setRetainEnabled(boolean retainEnabled) {
        this.retainEnabled = retainEnabled;
    }

    public RetainActivitiesConfigBean getRetainActivitiesConfig() {
        return retainActivitiesConfig;
    }

    public void setRetainActivitiesConfig(RetainActivitiesConfigBean retainActivitiesConfig) {
        this.retainActivitiesConfig = retainActivitiesConfig;
    }

    /**
     * The activity that the exit dialog offers: its picture, title, text and link.
     */
    public static class RetainActivitiesConfigBean {
        /**
         * All four strings start null, and nothing here checks, trims or defaults them.
         */
        private String imgUrl;
        private String jumpTitle;
        private String jumpContent;
        private String jumpUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public void setJumpTitle(String jumpTitle) {
            this.jumpTitle = jumpTitle;
        }

        public String getJumpContent() {
            return jumpContent;
        }

        public void setJumpContent(String jumpContent) {
            this.jumpContent = jumpContent;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
