package com.quavafen.stepaward.module.main.dialog;

/**
 * What a main-screen dialog tells its opener.
 */
public interface DialogCallback {

    /** The dialog closed; true where the user cancelled it. */
    void onDismiss(boolean cancelled);

    /** The user took the dialog's reward. */
    void onReceive();
}
