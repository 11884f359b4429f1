package com.zensaza.app;

/**
 * The app's string hider. This project decodes nothing: each method hands back its argument as it is.
 */
public final class SecureStrings {

    private SecureStrings() {
    }

    public static String decodeString(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }
}
