/*
 * Plain data for the guided withdraw test, with a getter and setter per field and no logic.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * The guided withdraw of the A/B test: its group, amount and countdown.
 */
public class JbbWithdrawAbInfo {

    private String group;
    /**
     * Held as a float, so an amount such as 0.3 is stored as the nearest float, not exactly.
     */
    private float money;
    /**
     * A long that is 0 until set.
     */
    private long countDownSecs;
    /**
     * False until set, so a config that lacks it reads as not withdrawable.
     */
    private boolean canWithdraw;
    private String content;
    private String buttonText;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public void setCountDownSecs(long countDownSecs) {
        this.countDownSecs = countDownSecs;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
