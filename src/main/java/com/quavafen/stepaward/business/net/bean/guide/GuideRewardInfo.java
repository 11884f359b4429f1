package com.quavafen.stepaward.business.net.bean.guide;

/**
 * The guided reward that a new user can take: its amount, or none.
 */
public class GuideRewardInfo {

    private boolean show;
    private String reward;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
