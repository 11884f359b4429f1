package com.zensaza.toolwidgets.vm;

import android.app.Application;

import com.zensaza.toolwidgets.utils.WidgetDataStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The step widget's data: today's steps from the step counter, kept in WidgetDataStore.
 */
public class StepWidgetViewModel {

    /** The step counter is started once a process; it keeps counting after that. */
    private static boolean counting;

    private final Application application;

    public StepWidgetViewModel(Application application) {
        this.application = application;
    }

    /**
     * Starts the step counter, and hands the block true for each count that changes today's stored steps,
     * false for one that does not. Where the counter runs already, the block hears false at once.
     */
    public void getWidgetData(Function1<? super Boolean, Unit> block) {
        if (counting) {
            block.invoke(false);
            return;
        }
        counting = true;
        WidgetDataStore.INSTANCE.startStepCounting(application, steps -> {
            boolean changed = steps != WidgetDataStore.INSTANCE.getTodaySteps();
            if (changed) {
                WidgetDataStore.saveTodaySteps(steps);
            }
            block.invoke(changed);
            return Unit.INSTANCE;
        });
    }
}
