package com.quavafen.stepaward.business.ab.floatwindow;

/**
 * Which float window the user's A/B group gets: 0 none, 1 the coin pendant, 2 another window.
 */
public class FloatWindowABBean {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_JINDOU = 1;
    public static final int TYPE_OTHER = 2;

    private int type;
    private int times;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** How many times a day the float button may reward. */
    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
