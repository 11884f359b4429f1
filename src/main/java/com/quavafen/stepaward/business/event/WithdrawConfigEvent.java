package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/**
 * Tells of the guided withdraw's state: 1 with its config while it runs, 2 when there is none to do.
 */
public class WithdrawConfigEvent {

    private final int state;
    private final WithdrawConfig config;

    public WithdrawConfigEvent(int state) {
        this(state, null);
    }

    public WithdrawConfigEvent(int state, WithdrawConfig config) {
        this.state = state;
        this.config = config;
    }

    public int getState() {
        return state;
    }

    public WithdrawConfig getConfig() {
        return config;
    }
}
