package com.quavafen.stepaward.module.main.dialog;

/**
 * What a main-screen dialog tells its opener.
 */
public interface DialogCallback {

    /** The dialog closed; true where its action was taken. */
    void onDismiss(boolean actionTaken);

    /** The user took the dialog's reward. */
    void onReceive();
}
