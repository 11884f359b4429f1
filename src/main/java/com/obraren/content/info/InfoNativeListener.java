package com.obraren.content.info;

import java.util.List;

/**
 * Hears the news items of a channel.
 */
public interface InfoNativeListener {

    void onLoadedContent(String channel, List<InfoData> infoData);

    void onLoadedContentError(String message);
}
