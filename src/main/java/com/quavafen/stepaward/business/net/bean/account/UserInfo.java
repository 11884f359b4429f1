/*
 * Plain data for the user, with a getter and setter per field and no logic; the Mine tab's
 * entrances come as a list of the nested MyViewConfig.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * The signed-in user as the server sends them: coins, sign-ins and what the Mine tab shows of them.
 */
public class UserInfo {

    /**
     * LoginUtils.isLoggedIn is true only when a cached UserInfo exists and this flag is true.
     */
    private boolean login;
    /**
     * A whole number of coins, 0 until set.
     */
    private int coin;
    private int signCount;
    private boolean showInvitedCodeButton;
    /**
     * No initializer, so it is null until set; a reader must check for null before looping over
     * it, and the list may also be empty.
     */
    private List<MyViewConfig> myViewConfigList;
    /**
     * These texts stay null until set, with no default, so a view that shows them gets null rather
     * than an empty string.
     */
    private String withdrawFailureContent;
    private String popUpTitle;
    private String popUpContent;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public boolean isShowInvitedCodeButton() {
        return showInvitedCodeButton;
    }

    public void setShowInvitedCodeButton(boolean showInvitedCodeButton) {
        this.showInvitedCodeButton = showInvitedCodeButton;
    }

    public List<MyViewConfig> getMyViewConfigList() {
        return myViewConfigList;
    }

    public void setMyViewConfigList(List<MyViewConfig> myViewConfigList) {
        this.myViewConfigList = myViewConfigList;
    }

    public String getWithdrawFailureContent() {
        return withdrawFailureContent;
    }

    public void setWithdrawFailureContent(String withdrawFailureContent) {
        this.withdrawFailureContent = withdrawFailureContent;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public void setPopUpContent(String popUpContent) {
        this.popUpContent = popUpContent;
    }

    /**
     * An activity entrance on the Mine tab: its title and the page it opens.
     */
    public static class MyViewConfig {
        /**
         * Title and link both start null and are kept exactly as given.
         */
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
