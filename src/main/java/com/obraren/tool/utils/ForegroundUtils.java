package com.obraren.tool.utils;

/**
 * Whether one of the app's activities is started.
 */
public class ForegroundUtils {

    private static volatile boolean foreground;

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }
}
