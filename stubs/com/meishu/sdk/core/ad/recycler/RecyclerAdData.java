/*
 * Stand-in for the Meishu ad SDK (com.meishu.sdk): a plain native ad that binds to the app's views and
 * tells of their clicks.
 */
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerAdData {

    /** The interaction type of an app to download. */
    public static final int INTERACTION_DOWNLOAD = 1;
    /** The pattern type of a video ad. */
    public static final int PATTERN_VIDEO = 2;

    private final String title;
    private final String content;
    private final String iconUrl;
    private final String[] imgUrls;
    private final String from;
    private final int interactionType;
    private final int adPatternType;

    public RecyclerAdData(String title, String content, String iconUrl, String[] imgUrls, String from,
                          int interactionType, int adPatternType) {
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.imgUrls = imgUrls;
        this.from = from;
        this.interactionType = interactionType;
        this.adPatternType = adPatternType;
    }

    /** Each click view tells the listener of its clicks. */
    public void bindAdToView(Activity activity, ViewGroup container, List<View> clickViews,
                             RecylcerAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
    }

    /** The video loads into the container at once. */
    public void bindMediaView(ViewGroup container, RecyclerAdMediaListener listener) {
        listener.onVideoLoaded();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String[] getImgUrls() {
        return imgUrls;
    }

    public String getFrom() {
        return from;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getAdPatternType() {
        return adPatternType;
    }
}
