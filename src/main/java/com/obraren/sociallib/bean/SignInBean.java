package com.obraren.sociallib.bean;

/**
 * The user's sign-in state: the days signed in this round of seven, and the sign-ins left today.
 */
public class SignInBean {

    private int signCount;
    private int signRemainCount;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignRemainCount() {
        return signRemainCount;
    }

    public void setSignRemainCount(int signRemainCount) {
        this.signRemainCount = signRemainCount;
    }
}
