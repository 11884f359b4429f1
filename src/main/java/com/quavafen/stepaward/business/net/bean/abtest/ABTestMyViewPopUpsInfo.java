package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * The Mine pop-ups of the user's A/B group: whether they show, and every how many visits.
 */
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
