/*
 * Sends named analytics events to the Sensors Data SDK and logs each one first under the
 * "clean_event" tag. trackWithPairs turns alternating key and value strings into a JSONObject and
 * passes it to track. The nested interfaces hold the property-key constants.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.tool.utils.ToolUtils
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object AnalyticsHelper {

    const val SCENE_FORM = "scene_form"

    @JvmStatic
    var pageName = "首页图案"


    @JvmStatic
    fun track(event: String, jsonObject: JSONObject?) {
        ToolUtils.log("clean_event", "$event ----> $jsonObject")
        // A null object uses the SDK's no-properties overload.
        if (jsonObject == null) {
            SensorsDataAPI.sharedInstance().track(event)
        } else {
            SensorsDataAPI.sharedInstance().track(event, jsonObject)
        }
    }

    @JvmStatic
    fun trackWithPairs(event: String, vararg keyAndValues: String) {
        // For example, ("a","1","b") is padded to four items and gives {a:"1", b:""}.
        val list = keyAndValues.toMutableList()
        // pad an unpaired trailing key with an empty value
        if (list.size % 2 != 0) {
            list.add("")
        }
        // An exception from building the object or from track is swallowed, so that event is
        // dropped without notice.
        try {
            val jsonObject = JSONObject()
            var i = 0
            // With four items lastIndex is 3, so i runs 0 and 2. No arguments makes lastIndex -1,
            // so track still gets an empty object, not null.
            while (i < list.lastIndex) {
                jsonObject.put(list[i], list[i + 1])
                i += 2
            }
            track(event, jsonObject)
        } catch (e: Exception) {
        }
    }


    interface ActivityParams {
        companion object CONSTANTS {
            const val ACTIVITY_NAME = "activity_name"
            const val ACTIVITY_STATE = "activity_state"
            const val WIDGET_STATE = "widget_state"
            const val WALLPAPER_STATE = "wallpaper_state"
            const val ACTIVITY_PROCESS = "activity_process"//活动流程
            const val ACTIVITY_URL = "activity_url"
        }

    }

    interface WidgetParams {
        companion object CONSTANTS {
            const val WIDGET = "widget"
            const val TABLE_WALLPAPER = "table_wallpaper"
        }
    }

}
