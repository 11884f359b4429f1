package com.obraren.tool.web;

import android.app.Application;
import android.webkit.WebView;

import com.obraren.tool.utils.ProcessUtils;

/**
 * WebView set-up at start: a process other than the main one gets a data directory of its own,
 * as Android requires when several processes use WebView.
 */
public class WebHelper {

    public static void init(Application application) {
        String processName = ProcessUtils.getProcessName();
        if (processName != null && !processName.equals(application.getPackageName())) {
            WebView.setDataDirectorySuffix(processName);
        }
    }
}
