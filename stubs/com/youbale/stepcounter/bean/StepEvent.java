/*
 * Stand-in for the step-counter library's StepEvent (com.youbale.stepcounter): today's step count.
 */
package com.youbale.stepcounter.bean;

public class StepEvent {

    private final int todayStepNum;

    public StepEvent(int todayStepNum) {
        this.todayStepNum = todayStepNum;
    }

    public int getTodayStepNum() {
        return todayStepNum;
    }
}
