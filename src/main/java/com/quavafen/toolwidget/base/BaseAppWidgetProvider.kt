/*
 * Logs each app-widget lifecycle callback under TAG after passing it to AppWidgetProvider, and is
 * meant as a base for concrete widget providers. The companion has three PendingIntent factories,
 * for a service, a broadcast and an activity, that share one pattern. Each returns null when the
 * context is null. Otherwise it calls the PushAutoTrackHelper hook for the intent, creates the
 * PendingIntent, then calls the hook for the created PendingIntent. Any exception in those steps
 * makes it return null.
 */
package com.quavafen.toolwidget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obraren.tool.utils.ToolUtils
import kotlin.jvm.JvmStatic

open class BaseAppWidgetProvider : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        ToolUtils.log(TAG,"onDeleted")


    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        ToolUtils.log(TAG,"onDisabled")
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ToolUtils.log(TAG,"onEnabled")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // AppWidgetProvider.onReceive dispatches the widget actions to onUpdate, onDeleted and the
        // other callbacks, so removing this super call would stop all of them.
        super.onReceive(context, intent)
        ToolUtils.log(TAG,"onReceive")
    }

    /**
     * The context and both id arrays are nullable here, so subclasses must check them before use.
     */
    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        ToolUtils.log(TAG,"onRestored")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        ToolUtils.log(TAG,"onUpdate")
    }


    companion object {
        private const val TAG = "BaseAppWidgetProvider"

        @JvmStatic
        fun getServicePendingIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            // Callers must handle a null result both here and on any failure below.
            context ?: return null
            var pendingIntent: PendingIntent? = null
            try {
                // The intent hook runs before creation and the PendingIntent hook runs after it.
                // Each receives the same four arguments.
                PushAutoTrackHelper.hookIntentGetService(context, requestCode, intent, flags)
                // The flags go to the platform unchanged. On newer Android versions a missing
                // FLAG_IMMUTABLE or FLAG_MUTABLE makes creation throw, which leads to a null
                // return.
                val service = PendingIntent.getService(context, requestCode, intent, flags)
                PushAutoTrackHelper.hookPendingIntentGetService(service, context, requestCode, intent, flags)
                // The result is only assigned after both hooks succeed. An exception in the second
                // hook therefore returns null, even though the PendingIntent was already created.
                pendingIntent = service
            } catch (e: Exception) {
                // ignore
            }
            return pendingIntent
        }

        @JvmStatic
        fun getBroadcastPendingIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            context ?: return null
            var pendingIntent: PendingIntent? = null
            try {
                PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags)
                // Same sequence as the service factory, but with the broadcast hooks and
                // PendingIntent.getBroadcast.
                val broadcast = PendingIntent.getBroadcast(context, requestCode, intent, flags)
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, requestCode, intent, flags)
                pendingIntent = broadcast
            } catch (e: Exception) {
                // ignore
            }
            return pendingIntent
        }

        @JvmStatic
        fun getActivityPendingIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            context ?: return null
            var pendingIntent: PendingIntent? = null
            try {
                PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags)
                // Same sequence again with the activity hooks; null is returned on a null context
                // or any exception.
                val activity = PendingIntent.getActivity(context, requestCode, intent, flags)
                PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, requestCode, intent, flags)
                pendingIntent = activity
            } catch (e: Exception) {
                // ignore
            }
            return pendingIntent
        }

    }

}
