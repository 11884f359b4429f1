package com.quavafen.stepaward.business.utils;

/**
 * The main screen's state that its pages share: today's step count, and whether the sign tab is shown.
 */
public class StepConfig {

    public static volatile int stepCount;
    public static volatile boolean signTabVisible;
}
