/*
 * Stand-in for the step-counter library's StepCounterHelper (com.youbale.stepcounter). It counts today's
 * steps from the device's step-counter sensor: the sensor's first count of a day is that day's start,
 * kept in the library's own preferences.
 */
package com.youbale.stepcounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.youbale.stepcounter.bean.StepEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StepCounterHelper {

    private static final String KEY_DAY = "day";
    private static final String KEY_DAY_START = "day_start";

    /**
     * Hears whether the device counts steps, then each new count of today's steps.
     */
    public interface OnStepCounterListener {

        void onInit(boolean isSupportStep);

        void onStepChange(StepEvent stepEvent);
    }

    public static void startStepCount(Context context, final OnStepCounterListener listener) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        listener.onInit(sensor != null);
        if (sensor == null) {
            return;
        }
        final SharedPreferences prefs = context.getSharedPreferences("step_counter", Context.MODE_PRIVATE);
        sensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                int sinceBoot = (int) event.values[0];
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                // A new day, or a count below the day's start after a reboot, starts the day again.
                if (!today.equals(prefs.getString(KEY_DAY, null)) || sinceBoot < prefs.getInt(KEY_DAY_START, 0)) {
                    prefs.edit().putString(KEY_DAY, today).putInt(KEY_DAY_START, sinceBoot).apply();
                }
                listener.onStepChange(new StepEvent(sinceBoot - prefs.getInt(KEY_DAY_START, sinceBoot)));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
