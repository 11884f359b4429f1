/*
 * Adapts step-counter callbacks to one lambda, passing today's step total on each non-null step
 * event and ignoring init.
 */
package com.zensaza.toolwidgets.utils

import com.youbale.stepcounter.StepCounterHelper
import com.youbale.stepcounter.bean.StepEvent

class StepListenerAdapter(private val block: (Int) -> Unit) :
    StepCounterHelper.OnStepCounterListener {
    override fun onInit(isSupportStep: Boolean) {
    }

    override fun onStepChange(stepEvent: StepEvent?) {
        stepEvent ?: return
        block.invoke(stepEvent.todayStepNum)
    }
}
