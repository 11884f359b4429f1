/*
 * Keeps widget state in preferences through PrefsUtils: city, last widget type, request and
 * refresh timestamps, raw weather JSON and today's steps. saveWeatherData stores the JSON and
 * stamps requestTime in one step. weatherData parses the stored JSON on every read.
 * startStepCounting bridges the step counter to a plain lambda through StepListenerAdapter.
 */
package com.zensaza.toolwidgets.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.StringUtils
import com.zensaza.toolwidgets.data.GeneralWeatherBean
import com.obraren.tool.utils.PrefsUtils
import com.youbale.stepcounter.StepCounterHelper

object WidgetDataStore {
    private const val KEY_CITY = "KEY_LOC_CITY"
    private const val KEY_REQUEST_TIME = "KEY_TIME_REQUEST_WIDGET_DATA"
    private const val KEY_REFRESH_TIME = "KEY_TIME_REFRESH_WIDGET_DATA"
    private const val KEY_WEATHER = "KEY_WEATHER_DATA"
    private const val KEY_LAST_TYPE = "KEY_WIDGET_LAST_TYPE"
    private const val KEY_STEP = "KEY_TODAY_STEP"

    private var cachedWeather: GeneralWeatherBean? = null
    private var lastWidgetTime: Long = 0

    var city: String
        get() = PrefsUtils.getString(KEY_CITY)
        set(value) = PrefsUtils.putString(KEY_CITY, value)


    var lastWidgetType: Int
        get() = PrefsUtils.getInt(KEY_LAST_TYPE, 0)
        set(value) = PrefsUtils.putInt(KEY_LAST_TYPE, value)

    var requestTime: Long
        get() = PrefsUtils.getLong(KEY_REQUEST_TIME, 0L)
        /**
         * Only saveWeatherData writes this, so it always marks the moment the weather JSON was
         * last saved.
         */
        private set(value) = PrefsUtils.putLong(KEY_REQUEST_TIME, value)

    var refreshTime: Long
        get() = PrefsUtils.getLong(KEY_REFRESH_TIME, 0L)
        set(value) = PrefsUtils.putLong(KEY_REFRESH_TIME, value)

    /**
     * Returns null when nothing is stored or parsing throws, so callers cannot tell a missing
     * cache from a corrupt one.
     */
    @JvmStatic
    val weatherData: GeneralWeatherBean?
        get() {
            val json = PrefsUtils.getString(KEY_WEATHER)
            var weather: GeneralWeatherBean? = null
            if (!StringUtils.isEmpty(json)) {
                weather = try {
                    JSON.parseObject(json, GeneralWeatherBean::class.java)
                } catch (_: Exception) {
                    null
                }
            }
            return weather
        }



    @JvmStatic
    fun saveWeatherData(json: String?) {
        PrefsUtils.putString(KEY_WEATHER, json)
        requestTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun saveTodaySteps(steps: Int) {
        PrefsUtils.putInt(KEY_STEP, steps)
    }

    val todaySteps: Int
        get() = PrefsUtils.getInt(KEY_STEP)


    fun startStepCounting(context: Context?, onStepUpdated: (Int) -> Unit) {
        // A null context returns before the counter starts, so the callback is never called.
        context?:return
        StepCounterHelper.startStepCount(context, StepListenerAdapter(onStepUpdated))
    }

    /**
     * Each step counts as 0.0007 km; for example, 10000 steps gives 7.0 km.
     */
    fun stepsToKilometers(steps: Int): Double = steps * 0.0007

    @JvmStatic
    fun resetState() {
    }


    @JvmStatic
    fun clearState() {

    }

    @JvmStatic
    fun resetStepData() {

    }
}
