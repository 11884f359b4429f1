package com.obraren.sociallib.bean;

/**
 * The outcome of a sign-in: the coins it gave.
 */
public class SignInResultBean {

    private int signInAwardCoin;

    public int getSignInAwardCoin() {
        return signInAwardCoin;
    }

    public void setSignInAwardCoin(int signInAwardCoin) {
        this.signInAwardCoin = signInAwardCoin;
    }
}
