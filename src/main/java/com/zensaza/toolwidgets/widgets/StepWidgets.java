/*
 * Draws the step widget from the steps WidgetDataStore has stored, and asks StepWidgetManager to
 * load fresh data on each update. ACTION_UPDATE_VIEW redraws every placed instance of this
 * provider; the StepWidgetManager.ACTION_FROM_KEY broadcast marks the widget as added and reports
 * where the add came from.
 */
package com.zensaza.toolwidgets.widgets;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quavafen.toolwidget.R;
import com.quavafen.toolwidget.base.BaseAppWidgetProvider;
import com.quavafen.toolwidget.news.NewsWidgetManager;
import com.zensaza.toolwidgets.utils.StepWidgetManager;
import com.zensaza.toolwidgets.utils.WidgetDataStore;

import unnamed.WidgetAddState;

/**
 * The step widget: today's steps and their kilometres. An update also starts the step counter, and
 * ACTION_UPDATE_VIEW redraws every placed instance.
 */
public class StepWidgets extends BaseAppWidgetProvider {

    /**
     * Broadcast action that makes onReceive redraw every instance.
     */
    public static final String ACTION_UPDATE_VIEW = "com.quavafen.toolwidget.ACTION_UPDATE_VIEW";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Draws from the stored steps first, so the widget shows a value before any new data
        // arrives.
        appWidgetManager.updateAppWidget(appWidgetIds, stepViews(context));
        StepWidgetManager.loadWidgetData((Application) context.getApplicationContext());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Super runs first so the base provider still dispatches its usual widget broadcasts.
        super.onReceive(context, intent);
        // A null intent gives a null action, which matches neither branch.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_UPDATE_VIEW.equals(action)) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Looks up the ids afresh, so every placed instance is redrawn, not only those of one
            // update; with none placed, the array is empty.
            manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, StepWidgets.class)),
                    stepViews(context));
        } else if (StepWidgetManager.ACTION_FROM_KEY.equals(action)) {
            // The pin callback: the user added the widget.
            WidgetAddState.setWidgetAdded(true);
            // Reports the add under fixed event labels, with the source key the pin callback
            // carries, or null where the extra is absent.
            NewsWidgetManager.trackWidgetSetting("添加widget成功", "步数",
                    intent.getStringExtra(StepWidgetManager.EXTRA_FROM_KEY));
        }
    }

    private static RemoteViews stepViews(Context context) {
        // Both lines derive from this one count, so the steps and the kilometres always agree.
        int steps = WidgetDataStore.INSTANCE.getTodaySteps();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.step_app_widget);
        views.setTextViewText(R.id.step_widget_steps, context.getString(R.string.step_widget_steps, steps));
        views.setTextViewText(R.id.step_widget_km,
                context.getString(R.string.step_widget_km, WidgetDataStore.INSTANCE.stepsToKilometers(steps)));
        return views;
    }
}
