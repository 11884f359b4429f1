/*
 * Tests the step widget on a device with a step-counter sensor. The sensor is added to
 * Robolectric's shadow sensor manager, which delivers the events to the listeners registered for
 * it. The widget's drawn text is read from the host's view for the widget id.
 */
package com.zensaza.toolwidgets.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.quavafen.stepaward.AppTestSupport;
import com.quavafen.toolwidget.R;
import com.quavafen.toolwidget.news.NewsWidgetManager;
import com.quavafen.toolwidget.widgets.NewsAppWidget;
import com.zensaza.toolwidgets.utils.StepWidgetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The step widget on a device with a step counter, which Robolectric's sensor manager feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class StepWidgetsTest {

    /**
     * The day's first count is its start; the steps after it are today's, drawn with their kilometres.
     */
    @Test
    public void placedWidgetCountsTodaysStepsFromTheSensor() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The sensor must be added before the widget is created, so that it can be found when the
        // step counting starts.
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        host.setRequestPinAppWidgetSupported(true);
        // createWidget returns the new widget's id, which is later used to read its views.
        int id = host.createWidget(StepWidgets.class, R.layout.step_app_widget);

        // The step counter reports a running total. The first reading, 1000, marks the start of
        // the day, and the second, 2500, gives 2500 - 1000 = 1500 steps today.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{1000}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{2500}).build());
        AppTestSupport.waitFor(() -> "1500 steps".equals(
                ((TextView) host.getViewFor(id).findViewById(R.id.step_widget_steps)).getText().toString()));
        TextView km = host.getViewFor(id).findViewById(R.id.step_widget_km);
        // 1.05 km for 1500 steps works out to 0.7 m a step.
        assertEquals("1.05 km", km.getText().toString());
    }

    /** The step widget's state is its own: a placed news widget does not count, a placed step widget does. */
    @Test
    public void stepWidgetIsEnabledOnlyWhenOneIsPlaced() {
        Application app = RuntimeEnvironment.getApplication();
        // The news widget's broadcast must leave the step widget disabled, which shows that the
        // two widgets keep separate states.
        new NewsAppWidget().onReceive(app, new Intent(NewsWidgetManager.ACTION_FROM));
        assertFalse(StepWidgetManager.isEnabled());
        // Binding an id to the StepWidgets provider alone switches isEnabled to true.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(1, new ComponentName(app, StepWidgets.class));
        assertTrue(StepWidgetManager.isEnabled());
    }
}
