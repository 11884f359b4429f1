package com.obraren.sociallib.bean;

/**
 * The outcome of an answer: whether it was right, and the coins it won.
 */
public class TaurusAnswerPutBean {

    private boolean right;
    private int coin;

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
