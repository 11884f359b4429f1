package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.content.info.InfoData;
import com.obraren.tool.utils.PrefsUtils;

import java.util.Collections;
import java.util.List;

/**
 * The news widget's last fetched items (as JSON) and the time they were fetched, kept in the tool SDK's prefs.
 */
public class NewsCache {

    private static final String KEY_NEWS = "widget_news";
    private static final String KEY_FETCH_TIME = "widget_news_fetch_time";

    public static void saveNews(String json) {
        PrefsUtils.putString(KEY_NEWS, json);
    }

    public static void saveFetchTime(long time) {
        PrefsUtils.putLong(KEY_FETCH_TIME, time);
    }

    public static long lastFetchTime() {
        return PrefsUtils.getLong(KEY_FETCH_TIME);
    }

    /**
     * The cached items, or none.
     */
    public static List<InfoData> news() {
        String json = PrefsUtils.getString(KEY_NEWS);
        List<InfoData> news = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, InfoData.class);
        return news == null ? Collections.emptyList() : news;
    }

    /**
     * Whether there are items to show.
     */
    public static boolean isValid() {
        return !news().isEmpty();
    }
}
