package com.quavafen.stepaward.business.event;

/**
 * Asks for the withdraw dialog of a kind.
 */
public class WithdrawDialogEvent {

    private final int type;

    public WithdrawDialogEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
