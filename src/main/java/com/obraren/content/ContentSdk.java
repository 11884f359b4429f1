package com.obraren.content;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;

import java.util.Collections;

/**
 * The content SDK's entry: it loads the news feed that its params ask for.
 */
public class ContentSdk {

    private static final ContentSdk API = new ContentSdk();

    public static ContentSdk api() {
        return API;
    }

    /**
     * Hands the params' listener a loader for their column, whose one channel is the column itself.
     */
    public void load(Context context, InfoParams params) {
        if (context == null || TextUtils.isEmpty(params.getChannelId())) {
            params.getListener().onLoadedError("no context or no column");
            return;
        }
        params.getListener().onLoaded(new InfoLoader(params), Collections.singletonList(params.getChannelId()));
    }
}
