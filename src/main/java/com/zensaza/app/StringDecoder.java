package com.zensaza.app;

/**
 * The app's second string hider. This project decodes nothing: each method hands back its argument as it is.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decodeString(String value) {
        return value;
    }
}
