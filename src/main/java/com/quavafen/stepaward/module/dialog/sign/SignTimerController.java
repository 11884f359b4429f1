/*
 * Adds each stretch between a visible call and the next hidden call to a long pref, timed with
 * elapsedRealtime so changes to the wall clock do not skew it.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;
import android.os.SystemClock;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Times how long the sign tab is on screen, in all.
 */
public class SignTimerController {

    private static final String KEY_SIGN_TAB_TIME = "sign_tab_time";
    private static SignTimerController instance;

    /**
     * -1 means the tab is not shown; a value of 0 or more is the time it last became visible.
     */
    private long shownSince = -1;

    public static synchronized SignTimerController getInstance(Context context) {
        if (instance == null) {
            instance = new SignTimerController();
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        long now = SystemClock.elapsedRealtime();
        // Repeated visible calls keep the first start, and a hidden call while already hidden adds
        // nothing; for example, shown at 5000 ms and hidden at 8000 ms adds 3000 to the stored
        // total.
        if (visible && shownSince < 0) {
            shownSince = now;
        } else if (!visible && shownSince >= 0) {
            PrefsUtils.putLong(KEY_SIGN_TAB_TIME, PrefsUtils.getLong(KEY_SIGN_TAB_TIME) + now - shownSince);
            shownSince = -1;
        }
    }
}
