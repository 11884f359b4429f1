/*
 * Writes to Android's log: warnings and throwables go under one fixed tag, and errors under a tag
 * the caller chooses.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * The app's log of what went wrong.
 */
public class ErrorLogger {

    private static final String TAG = "app_error";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
