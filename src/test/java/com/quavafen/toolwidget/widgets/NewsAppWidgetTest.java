/*
 * Tests the news widget with Robolectric's widget manager as the host and the news served by the
 * local backend, polling NewsWidgetManager.isNewsCacheValid to see when a fetch has finished.
 * WidgetOnScreenApp swaps RxJava's computation scheduler for the shared TestScheduler CLOCK, so
 * periodic work only runs when a test advances it, and it runs IO work on the calling thread.
 * resetSchedulers restores RxJava's defaults after each test so that these handlers do not carry
 * over into the next one. The other tests use the default app and place or pin the widget
 * themselves.
 */
package com.quavafen.toolwidget.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavafen.stepaward.AppTestSupport;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.toolwidget.R;
import com.quavafen.toolwidget.activity.NewSearchActivity;
import com.quavafen.toolwidget.news.NewsWidgetManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.TimeUnit;

import unnamed.NewsCache;
import unnamed.WidgetAddState;

/**
 * The news widget with Robolectric's AppWidgetManager as the host, and the news of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAppWidgetTest {

    /**
     * This is static so that the app instance Robolectric builds and the test method share one
     * clock. Nothing scheduled on it runs until advanceTimeBy is called.
     */
    private static final TestScheduler CLOCK = new TestScheduler();

    /**
     * The app as the host starts it with a news widget already on the home screen, its timers on a test clock.
     */
    public static class WidgetOnScreenApp extends CommonApp {
        @Override
        public void onCreate() {
            // The handlers are installed before super.onCreate, so any timer the app starts while
            // it is being created is put on CLOCK.
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> CLOCK);
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(this));
            host.setRequestPinAppWidgetSupported(true);
            // Widget id 1 is bound before super.onCreate, so the app sees a news widget already
            // placed when it starts.
            host.bindAppWidgetId(1, new ComponentName(this, NewsAppWidget.class));
            super.onCreate();
        }
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * The app's start runs the refresh: news is fetched, and fetched again once the cache is older than 30 minutes.
     */
    @Test
    @Config(application = WidgetOnScreenApp.class)
    public void startedAppFetchesTheNewsAgainOnceTheCacheIsOlderThanTheInterval() {
        AppTestSupport.backend();
        // Advancing one second runs the work scheduled at start, which performs the first fetch.
        CLOCK.advanceTimeBy(1, TimeUnit.SECONDS);
        AppTestSupport.waitFor(NewsWidgetManager::isNewsCacheValid);

        // Replacing the saved news and backdating the fetch time to 31 minutes ago, past the
        // 30-minute interval, make the cache stale. Advancing CLOCK by 30 minutes then fires the
        // periodic refresh, which has to fetch again for the wait to end.
        NewsCache.saveNews("");
        NewsCache.saveFetchTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31));
        CLOCK.advanceTimeBy(30, TimeUnit.MINUTES);
        AppTestSupport.waitFor(NewsWidgetManager::isNewsCacheValid);
    }

    /**
     * Pinning sends the widget its pin callback, which fetches the news; the host's next update draws them.
     */
    @Test
    public void pinnedWidgetDrawsTheNewsAndItsClickOpensTheTitle() {
        AppTestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager host = shadowOf(manager);
        host.setRequestPinAppWidgetSupported(true);

        // addWidget asks the host to pin the widget, and pinning is allowed above. The pin
        // callback starts the fetch.
        NewsWidgetManager.addWidget(app, "test");
        AppTestSupport.waitFor(NewsWidgetManager::isNewsCacheValid);
        assertTrue(WidgetAddState.isWidgetAdded());

        int[] ids = manager.getAppWidgetIds(new ComponentName(app, NewsAppWidget.class));
        // The update broadcast is sent by hand with the host's ids, standing for the host's next
        // update, so that the widget draws the cached news.
        new NewsAppWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        TextView second = host.getViewFor(ids[0]).findViewById(R.id.news_widget_item_2);
        assertEquals("Ten thousand steps: what the studies say", second.getText().toString());

        second.performClick();
        // Idling the main looper runs the click's pending intent, after which the started
        // activity's intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        TextView title = Robolectric.buildActivity(NewSearchActivity.class, opened).setup().get()
                .findViewById(R.id.tv_search_title);
        assertEquals("Ten thousand steps: what the studies say", title.getText().toString());

        // The disabled broadcast clears the added state that pinning set.
        new NewsAppWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertFalse(WidgetAddState.isWidgetAdded());
    }

    /**
     * News is fetched only for a placed widget, and not again within 30 minutes of the last fetch.
     */
    @Test
    public void newsWaitsForAPlacedWidgetAndHalfAnHour() throws InterruptedException {
        AppTestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        host.setRequestPinAppWidgetSupported(true);

        // No widget is placed yet, so this fetch is skipped.
        NewsWidgetManager.INSTANCE.fetchNews(app);
        host.createWidget(NewsAppWidget.class, R.layout.news_app_widget);
        // 29 minutes is inside the 30-minute interval, so the next fetch is skipped even though a
        // widget is now placed.
        NewsCache.saveFetchTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(29));
        NewsWidgetManager.INSTANCE.fetchNews(app);
        // The one-second sleep and the looper idle give any fetch that was wrongly started time to
        // finish before the cache is checked.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NewsWidgetManager.isNewsCacheValid());

        // At 31 minutes the interval has passed, so this fetch goes ahead.
        NewsCache.saveFetchTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31));
        NewsWidgetManager.INSTANCE.fetchNews(app);
        AppTestSupport.waitFor(NewsWidgetManager::isNewsCacheValid);
    }

    /** A widget that a launcher without pinning placed gets its news too. */
    @Test
    public void widgetPlacedWithoutPinningGetsTheNews() {
        AppTestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        // Pin support is not switched on here; the widget is placed directly through the host.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(NewsAppWidget.class, R.layout.news_app_widget);
        NewsWidgetManager.INSTANCE.fetchNews(app);
        AppTestSupport.waitFor(NewsWidgetManager::isNewsCacheValid);
    }
}
