/*
 * Implements the news home-screen widget: it draws one layout and handles three broadcast actions.
 * A click action records which area was tapped and opens NewSearchActivity with the click's title
 * and type. An update action rebuilds the views and pushes them to every placed instance at once.
 * A pin-success action marks the widget as added, records the source it was added from and starts
 * a news fetch. onDisabled clears the added flag when the platform reports the last instance gone.
 */
package com.quavafen.toolwidget.widgets

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.StringUtils
import com.quavafen.toolwidget.R
import com.quavafen.toolwidget.activity.NewSearchActivity
import com.quavafen.toolwidget.base.BaseAppWidgetProvider
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.quavafen.toolwidget.view.NewsWidget5x2View
import com.obraren.tool.utils.ToolUtils
import unnamed.WidgetAddState

/**
 * Implementation of App Widget functionality.
 */
class NewsAppWidget : BaseAppWidgetProvider() {
    /**
     * Holds the views built by the latest update; each update replaces it, so no state carries
     * from one update to the next.
     */
    private lateinit var widgetView: NewsWidget5x2View


    /**
     * Type 1 is the header "more" link; any other value, including the 0 used when the extra is
     * missing, counts as a tap on the content area.
     */
    private fun reportClick(extraType: Int) {
        if (extraType == 1) {
            NewsWidgetManager.trackWidgetClick("每日资讯widget图标页", "头部-更多热门")
        } else {
            NewsWidgetManager.trackWidgetClick("每日资讯widget图标页", "资讯内容区域")
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
        }
    }

    /**
     * The platform calls this only after the last instance is removed, so the added flag drops to
     * false once, not per instance.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetAddState.setWidgetAdded(false)
        NewsWidgetManager.trackWidgetSetting("移除widget")
        ToolUtils.log("NewsWidgetManager", "===资讯widget 小组件移除，仅且末次回调===")
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ToolUtils.log("NewsWidgetManager", "===资讯widget 小组件添加成功，仅且首次回调===")
    }

    /**
     * super runs first so standard widget broadcasts still reach onUpdate, onEnabled and the other
     * callbacks; the custom actions below are checked one after another, and a given action
     * matches at most one of them.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        intent?.let {
            val action = it.action
            if (action != null) {
                ToolUtils.log("NewsWidgetManager", "===获取到的action===" + action)
                if (StringUtils.equals(action, "com.quavafen.toolwidget.ACTION_CLICK")) {
                    // The same extra is read again below and forwarded, so the tracked type and
                    // the type the activity receives always agree.
                    reportClick(intent.getIntExtra("extra_click_type", 0))
                    val activityIntent =
                        Intent(context, NewSearchActivity::class.java)
                    activityIntent.putExtra(
                        "extra_click_title",
                        it.getStringExtra("extra_click_title")
                    )
                    activityIntent.putExtra(
                        "extra_click_type",
                        it.getIntExtra("extra_click_type", 0)
                    )
                    // Required because the context is a broadcast receiver's, not an activity's,
                    // and starting an activity from it without a new task fails.
                    activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(activityIntent)
                    ToolUtils.log("NewsWidgetManager", "===action跳转资讯内容页===")
                }
                if (StringUtils.equals(action, "com.quavafen.toolwidget.ACTION_UPDATE_VIEW")) {
                    // Updating by ComponentName rather than by widget id redraws every placed
                    // instance of this provider with the same views.
                    widgetView = NewsWidget5x2View(context, context.packageName, R.layout.news_app_widget)
                    val componentName = ComponentName(context, NewsAppWidget::class.java)
                    AppWidgetManager.getInstance(context).updateAppWidget(
                        componentName,
                        widgetView
                    )
                    ToolUtils.log("NewsWidgetManager", "===action更新widget小组件===")
                }

                // 该时机只会出现再添加的情况。因此也仅且打一次。
                if (StringUtils.equals(action, "WIDGET_NEWS_ACTION_FROM")) {
                    WidgetAddState.setWidgetAdded(true)
                    NewsWidgetManager.trackWidgetSetting(
                        "添加widget成功",
                        widgetSource = it.getStringExtra("WIDGET_NEWS_FROM_EXTRA") ?: ""
                    )
                    ToolUtils.log(
                        "NewsWidgetManager",
                        "===资讯widget 小添加widget成功，ACTION_FROM_OUTSIDE==="
                    )

                    // Fetching right after the pin succeeds fills the new widget with content
                    // without waiting for the next periodic update.
                    NewsWidgetManager.fetchNews(context)
                }
            }
        }
    }

    /**
     * Only logs; restored ids receive their views through the next update.
     */
    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        ToolUtils.logInfo("BaseAppWidgetProvider", "onRestored")
    }

    /**
     * Each id gets its own freshly built views, because updateWidget replaces widgetView on every
     * call.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Also used for a single id; the layout is always news_app_widget, whatever size the instance
     * has.
     */
    @SuppressLint("RemoteViewLayout")
    fun updateWidget(
        appContext: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Construct the RemoteViews object
        widgetView = NewsWidget5x2View(appContext, appContext.packageName, R.layout.news_app_widget)
        appWidgetManager.updateAppWidget(appWidgetId, widgetView)
    }
}
