package com.obraren.tool.network;

/**
 * The full URL of a page of the app's server.
 */
public class NetworkUrlUtils {

    public static String getFullUrl(String path) {
        return ApiUrls.url(path);
    }
}
