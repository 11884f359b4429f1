package com.obraren.tool.network;

import com.obraren.tool.bucket.BucketManager;

/**
 * URLs of the app's server: the server URL from the app's settings, joined with an API path.
 */
public class ApiUrls {

    public static String url(String path) {
        String base = BucketManager.getSettings().getServerUrl();
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base + path;
    }
}
