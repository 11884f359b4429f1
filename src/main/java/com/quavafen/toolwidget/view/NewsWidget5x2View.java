/*
 * Fills the news widget's remote views: the "more" header and up to four item slots, each given a
 * broadcast PendingIntent to NewsAppWidget carrying ACTION_CLICK, a click type and a title. Items
 * come from NewsCache in order; slots beyond the cached count keep the layout's own text and get
 * no click.
 */
package com.quavafen.toolwidget.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.content.info.InfoData;
import com.quavafen.toolwidget.R;
import com.quavafen.toolwidget.base.BaseAppWidgetProvider;
import com.quavafen.toolwidget.widgets.NewsAppWidget;

import java.util.List;

import unnamed.NewsCache;

/**
 * The news widget's views: the cached news titles, each sending NewsAppWidget ACTION_CLICK with its title,
 * and the header's "more", which sends it with type 1.
 */
public class NewsWidget5x2View extends RemoteViews {

    public static final String ACTION_CLICK = "com.quavafen.toolwidget.ACTION_CLICK";
    public static final String EXTRA_CLICK_TYPE = "extra_click_type";
    public static final String EXTRA_CLICK_TITLE = "extra_click_title";

    /**
     * The four slots, filled in this order from the first four cached news.
     */
    private static final int[] ITEM_IDS = {
            R.id.news_widget_item_1, R.id.news_widget_item_2, R.id.news_widget_item_3, R.id.news_widget_item_4};

    public NewsWidget5x2View(Context context, String packageName, int layoutId) {
        super(packageName, layoutId);
        // Request code 0 with type 1 marks the header click; items use request codes 1 to 4 with
        // type 0.
        setOnClickPendingIntent(R.id.news_widget_more,
                clickIntent(context, 0, 1, context.getString(R.string.news_widget_more)));
        List<InfoData> news = NewsCache.news();
        // Stops at whichever runs out first: with two cached news only the first two slots are
        // set.
        for (int i = 0; i < ITEM_IDS.length && i < news.size(); i++) {
            String title = news.get(i).getHotTitle();
            setTextViewText(ITEM_IDS[i], title);
            // Distinct request codes keep each slot's PendingIntent separate, since the intents
            // differ only in extras; with one shared code, FLAG_UPDATE_CURRENT would leave every
            // slot with the last item's title.
            setOnClickPendingIntent(ITEM_IDS[i], clickIntent(context, i + 1, 0, title));
        }
    }

    private static PendingIntent clickIntent(Context context, int requestCode, int type, String title) {
        Intent intent = new Intent(context, NewsAppWidget.class);
        intent.setAction(ACTION_CLICK);
        intent.putExtra(EXTRA_CLICK_TYPE, type);
        intent.putExtra(EXTRA_CLICK_TITLE, title);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent, and
        // FLAG_IMMUTABLE keeps its holder from changing them.
        return BaseAppWidgetProvider.getBroadcastPendingIntent(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
