package com.obraren.content.info;

import java.util.List;

/**
 * Hears whether the feed is ready, with its loader and channels.
 */
public interface InfoListener {

    void onLoaded(InfoLoader loader, List<String> channels);

    void onLoadedError(String message);
}
