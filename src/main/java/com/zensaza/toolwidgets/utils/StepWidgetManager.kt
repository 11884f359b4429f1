/*
 * Drives the step widget: loadWidgetData fetches data through StepWidgetViewModel and, when that
 * succeeds, refreshWidgets sends ACTION_UPDATE_VIEW straight to the StepWidgets provider. The
 * refresh is skipped unless the widget is reported as added. addWidget asks the launcher to pin a
 * StepWidgets instance and attaches a broadcast that comes back with ACTION_FROM_KEY and the
 * source when pinning succeeds. isWidgetAdded and isEnabled count placed instances through
 * AppWidgetManager.
 */
package com.zensaza.toolwidgets.utils

import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.quavafen.stepaward.base.utils.AnalyticsHelper
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.zensaza.toolwidgets.vm.StepWidgetViewModel
import com.zensaza.toolwidgets.widgets.StepWidgets
import com.obraren.tool.statistics.SensorsTracker
import com.obraren.tool.utils.ToolUtils
import com.blankj.utilcode.util.Utils

object StepWidgetManager {
    // 操作的小组件
    const val ACTION_FROM_KEY = "WIDGET_STEP_ACTION_FROM"
    const val EXTRA_FROM_KEY = "WIDGET_STEP_FROM_EXTRA"
    /**
     * The view model is created per call, and the callback's flag gates the refresh, so a failed
     * fetch leaves the widgets showing their old data.
     */
    @JvmStatic
    fun loadWidgetData(application: Application) {
        val viewModel = StepWidgetViewModel(application)
        viewModel.getWidgetData {
            if (!it) {
                return@getWidgetData
            }

            refreshWidgets(application)
        }
    }

    /**
     * The intent names the provider class explicitly, so only StepWidgets receives the update, not
     * the news widget.
     */
    @JvmStatic
    fun refreshWidgets(context: Context?) {
        if (!NewsWidgetManager.isWidgetAdded(context, StepWidgets::class.java)) {
            ToolUtils.log("StepWidgets", "步数widget 没有添加过，不进行刷新哦")
            return
        }
        ToolUtils.log("StepWidgets", "开始刷新widget")
        context?.let {
            val intent = Intent(it, StepWidgets::class.java)
            intent.action = "com.quavafen.toolwidget.ACTION_UPDATE_VIEW"
            it.sendBroadcast(intent)
        }
    }

    /**
     * The dialog-call event is recorded before any checks. Below Android O nothing else happens,
     * and no failure is recorded. On O and later, an unsupported pin request records the failure
     * event instead.
     */
    private fun requestPinWidget(context: Context, clazz: Class<*>, from: String) {
        NewsWidgetManager.trackWidgetSetting(
            activityState = "调用widget设置弹窗",
            widgetSource = from
        )
        // 弹窗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mAppWidgetManager =
                AppWidgetManager.getInstance(context.applicationContext)
            val myProvider = ComponentName(context, clazz)
            val options = Bundle()
            // getInstance is checked for null before the pin capability is queried.
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported) {
                AnalyticsHelper.trackWithPairs("widget", "widget_state", "设置弹窗展示")
                SensorsTracker.trackActionEvent("调用添加资讯widget成功", "")
                val intent = Intent(context, clazz)
                intent.action = ACTION_FROM_KEY
                intent.putExtra(EXTRA_FROM_KEY, from)
                // 创建一个 PendingIntent，当小组件成功添加后，系统会触发这个 broadcast
                val successPendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                mAppWidgetManager.requestPinAppWidget(myProvider, options, successPendingIntent)
            } else {
                NewsWidgetManager.trackWidgetSetting(
                    activityState = "调用widget设置弹窗失败",
                    widgetSource = from
                )
            }
        }
    }

    /**
     * The application context is passed on, so the pin request does not depend on an activity.
     */
    @JvmStatic
    fun addWidget(application: Application, actionFrom: String) {
        requestPinWidget(application, StepWidgets::class.java, actionFrom)
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        // Asks AppWidgetManager for placed step widgets: the stored flag is the news widget's too.
        return isWidgetAdded(Utils.getApp(), StepWidgets::class.java)
    }

    /**
     * Returns false for a null context; otherwise whether instances exist, however they were placed.
     */
    fun isWidgetAdded(context: Context?, clazz: Class<*>): Boolean {
        if (context == null) {
            return false
        }
        var isWidgetAdded = false
        val appWidgetManager =
            AppWidgetManager.getInstance(context.applicationContext)
        val myProvider = ComponentName(context, clazz)
        // An id array that is null or empty both count as not added; any single placed instance
        // counts as added.
        if (appWidgetManager != null) {
            val widgetIds = appWidgetManager.getAppWidgetIds(myProvider)
            isWidgetAdded = !(widgetIds == null || widgetIds.isEmpty())
        }
        return isWidgetAdded
    }
}
