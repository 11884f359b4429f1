/*
 * Keeps a home-screen news widget supplied with content. Once a widget instance exists, two
 * repeating timers run: one fetches news through ContentSdk and caches it in NewsCache, and the
 * other broadcasts to NewsAppWidget so it redraws from that cache. startMonitoring is the entry
 * point and starts the timers at most once per process. fetchNews can also be called directly and
 * passes through the same interval and widget checks in loadNews. Separate helpers ask the
 * launcher to pin the widget and send SensorsData events for widget show, click and setting steps.
 */
package com.quavafen.toolwidget.news

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.toolwidget.widgets.NewsAppWidget
import com.obraren.content.ContentSdk
import com.obraren.content.info.InfoData
import com.obraren.content.info.InfoListener
import com.obraren.content.info.InfoLoader
import com.obraren.content.info.InfoNativeListener
import com.obraren.content.info.InfoParams
import com.obraren.content.info.InfoTextSize
import com.obraren.tool.statistics.SensorsTracker
import com.obraren.tool.utils.DebugUtils
import com.obraren.tool.utils.ToolUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

import unnamed.NewsCache

object NewsWidgetManager {

    const val TAG = "NewsWidgetManager"

    // 资讯widget 更新间隔时间
    private var refreshIntervalMs = TimeUnit.MINUTES.toMillis(30)
    // 资讯view间隔时间
    private var viewIntervalMs = TimeUnit.MINUTES.toMillis(2)

    /**
     * These are the action and extra key on the broadcast the launcher fires after a pin request
     * succeeds, so the widget can see which caller asked for it.
     */
    const val ACTION_FROM = "WIDGET_NEWS_ACTION_FROM"
    const val EXTRA_FROM = "WIDGET_NEWS_FROM_EXTRA"

    /**
     * A null context counts as no widget placed, so nothing starts, and a caller must call this
     * again after a widget is added. The flag is set only after both timers are created, and
     * nothing in this object clears it, so later calls in the same process do nothing.
     */
    @JvmStatic fun startMonitoring(context: Context?) {

        //资讯
        if (!isWidgetAdded(context, NewsAppWidget::class.java)) {
            ToolUtils.logInfo(TAG, "资讯widget 没有添加过，不进行监听")
            return
        }

        if (!isRefreshScheduled) {
            startRefreshTimer(context)

            startViewTimer(context)

            isRefreshScheduled = true
        }
    }

    /**
     * 是否已启动定时任务
     */
    private var isRefreshScheduled = false

    //打开资讯widget
    @JvmStatic fun addWidget(context: Context, actionFrom: String) {
        requestPinWidget(context, NewsAppWidget::class.java, actionFrom)
    }

    //资讯widget曝光
    @JvmStatic fun trackWidgetShow(page: String) {
        ToolUtils.logDebug(TAG, "===资讯widget埋点 AppWidgetShow===：：$page")
        // If put throws, track is skipped and the event is lost, with the exception only printed.
        var pro = JSONObject()
        try {
            pro.put("page", page)
            SensorsDataAPI.sharedInstance().track("AppWidgetShow", pro)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    //资讯widget点击
    @JvmStatic fun trackWidgetClick(page: String, ck_module: String) {
        ToolUtils.logDebug(TAG, "===资讯widget埋点 AppWidgetClick===：：$page ::: $ck_module")
        var pro = JSONObject()
        try {
            pro.put("page", page)
            pro.put("ck_module", ck_module)
            SensorsDataAPI.sharedInstance().track("AppWidgetClick", pro)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    //资讯widget 添加资讯埋点
    @JvmStatic fun trackWidgetSetting(activityState: String, widgetName: String = "每日资讯",
                                      widgetSource: String? = "") {
        ToolUtils.logDebug(TAG, "===资讯widget埋点 AppWidgetSetting===：：$activityState ::: $widgetName ::: $widgetSource")
        var pro = JSONObject()
        try {
            pro.put("activity_state", activityState)
            pro.put("widget_name", widgetName)
            // With Android's org.json, putting a null widgetSource removes the key, so the event
            // carries no source property.
            pro.put("widget_invoked_source", widgetSource)
            SensorsDataAPI.sharedInstance().track("AppWidgetSetting", pro)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    @JvmStatic fun isNewsCacheValid(): Boolean {
        return NewsCache.isValid()
    }


    /**
     * 资讯widget 是否需要刷新
     */
    private fun isRefreshDue(): Boolean {
        // The comparison is strict. With the 30-minute interval, a cache fetched 20 minutes ago
        // skips loading, while one fetched 45 minutes ago loads.
        return System.currentTimeMillis() - NewsCache.lastFetchTime() > refreshIntervalMs
    }

    /**
     * 拉取资讯
     */
    private fun loadNews(context: Context?, block: ((List<InfoData>?) -> Unit)? = null) {
        // Both guards return without calling block, so a skipped load reports neither data nor
        // null to the caller.
        if (!isRefreshDue()) {
            ToolUtils.logInfo(TAG, "====不满足间隔时间获取资讯数据===")
            return
        }

        if (!isWidgetAdded(context, NewsAppWidget::class.java)) {
            ToolUtils.logInfo(TAG, "====没有添加过widget，不获取数据===")
            return
        }

        // The load runs in two steps: the SDK first reports channels to onLoaded, then data is
        // loaded for one channel.
        val params = InfoParams.newBuilder("8") //栏目ID
                .pageSize(20) //请求文章数量
                .requestTimeout(10000) //超时时间
                .darkMode(false) //是否夜间模式
                .textSize(InfoTextSize.NORMAL) //文字大小
                .listener(object : InfoListener {
                    override fun onLoaded(loader: InfoLoader, channels: List<String>?) {

                        // Uses the first reported channel and falls back to the same "8" when the
                        // list is null or empty.
                        val channel = if (channels != null && channels.size > 0) channels[0] else "8"
                        loader.loadData(channel, object : InfoNativeListener {
                            override fun onLoadedContent(channel: String?, infoData: List<InfoData>?) {

                                // Passes on whatever list arrives, even an empty one. The error
                                // paths pass null, so callers can tell failure apart from no
                                // content.
                                block?.invoke(infoData)

                                ToolUtils.logInfo(TAG, "====成功获取资讯数据===")
                            }

                            override fun onLoadedContentError(message: String?) {
                                // loadError
                                block?.invoke(null)

                                ToolUtils.logInfo(TAG, "====获取资讯数据失败===")
                            }
                        })
                    }

                    // A failure before any channels are known also passes null, and the message is
                    // dropped.
                    override fun onLoadedError(message: String?) {
                        block?.invoke(null)
                    }
                })
                .build()
        ContentSdk.api().load(context, params)
    }

    private fun startViewTimer(context: Context?) {
        if (DebugUtils.isDebug()) {
            viewIntervalMs = TimeUnit.SECONDS.toMillis(20)
        }

        // The first tick comes after one second, then one every viewIntervalMs, and each is
        // handled on the main thread. Nothing here disposes the subscription, so it keeps ticking
        // for the life of the process.
        Observable.interval(1000, viewIntervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onNext(t: Long) {
                        ToolUtils.logInfo(TAG, "===资讯widget 2分钟到达，开始刷新view===")
                        sendUpdateBroadcast(context)
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * 吊起系统widget 选择弹窗
     */
    private fun requestPinWidget(context: Context, clazz: Class<*>, actionFrom: String) {

        // This is recorded before the version check, so every call logs an attempt. Below Android
        // 8.0 nothing else happens and no failure event is sent.
        trackWidgetSetting("调用widget设置弹窗", widgetSource = actionFrom)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val mAppWidgetManager: AppWidgetManager? = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context, clazz)
            val options = Bundle()
            // Pinning needs both a manager and a launcher that accepts pin requests. Otherwise
            // only the failure event is recorded.
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported()) {

                SensorsTracker.trackActionEvent("调用添加资讯widget成功", "")

                // An explicit broadcast to the widget class that carries ACTION_FROM and the
                // caller's source.
                val intent = Intent(context, clazz)
                intent.action = ACTION_FROM
                intent.putExtra(EXTRA_FROM, actionFrom)

                PushAutoTrackHelper.hookIntentGetBroadcast(context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT)
                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated requests share one
                // PendingIntent, whose extra is replaced by the newest actionFrom. The
                // PushAutoTrackHelper calls around it receive the same arguments as getBroadcast.
                val successCallback = PendingIntent.getBroadcast(context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT)
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback,
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT)
                // The system sends successCallback only once the widget is actually placed. The
                // empty options bundle passes no initial configuration.
                mAppWidgetManager.requestPinAppWidget(componentName, options, successCallback)
            } else {

                trackWidgetSetting("调用widget设置弹窗失败", widgetSource = actionFrom)
            }
        }
    }

    /**
     * 检查用户是否已将资讯 Widget 添加到桌面。
     */
    fun isWidgetAdded(context: Context?, clazz: Class<*>): Boolean {
        var isAdded = false
        // Returns false for a null context. A widget counts however it was placed, so neither the
        // Android version nor the launcher's pin support matters here.
        if (context != null) {
            val mAppWidgetManager: AppWidgetManager? = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context, clazz)
            if (mAppWidgetManager != null) {
                // Returns the ids of every placed instance of this provider, and any non-empty
                // array counts as added.
                val appWidgetIds: IntArray? = mAppWidgetManager.getAppWidgetIds(componentName)
                isAdded = appWidgetIds != null && appWidgetIds.isNotEmpty()
            }
        }
        return isAdded
    }


    private fun startRefreshTimer(context: Context?) {
        // Uses the same timer pattern as startViewTimer. The first tick one second after start
        // refreshes a stale or missing cache promptly, and later ticks come every 30 minutes.
        Observable.interval(1000, refreshIntervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onNext(t: Long) {
                        ToolUtils.logInfo(TAG, "===资讯widget 首次或者30分钟到达，开始刷新资讯数据")
                        // Goes through loadNews, so a tick while the cache is still fresh does
                        // nothing.
                        fetchNews(context)
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * A null result from a load error leaves the cache and fetch time untouched, so the next due
     * tick retries.
     */
    fun fetchNews(context: Context?) {
        loadNews(context) {
            ToolUtils.logInfo(TAG, "成功拿取到资讯数据" + it?.firstOrNull()?.hotTitle)
            ToolUtils.logInfo(TAG, "成功拿取到资讯数据image" + it?.firstOrNull()?.hotImage)
            if (it != null) {
                // An empty but non-null list is still saved and resets the fetch time, so the
                // widget waits a full interval before trying again.
                NewsCache.saveNews(JSON.toJSONString(it))
                // Saved only after the response arrives, so isRefreshDue measures the interval
                // from arrival, not from the request.
                NewsCache.saveFetchTime(System.currentTimeMillis())

                ToolUtils.logInfo(TAG, "====缓存资讯数据以及获取数据时间===")

                // Triggers a redraw at once instead of waiting up to a full view-timer period.
                sendUpdateBroadcast(context)
            }
        }
    }

    //发送widget更新broadcast
    private fun sendUpdateBroadcast(context: Context?) {
        if (context != null) {
            // The explicit component means only NewsAppWidget receives this. With a null context
            // the redraw is silently skipped.
            val intent = Intent(context, NewsAppWidget::class.java)
            intent.action = "com.quavafen.toolwidget.ACTION_UPDATE_VIEW"
            context.sendBroadcast(intent)
        }
    }
}
