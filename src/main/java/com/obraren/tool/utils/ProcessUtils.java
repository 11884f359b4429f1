package com.obraren.tool.utils;

import android.app.Application;

/**
 * The name of the process this code runs in.
 */
public class ProcessUtils {

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
