package com.obraren.tool.network;

import unnamed.RequestBuilder;

/**
 * Makes the request for one API path of the app's server.
 */
public class ApiFactory {

    public static RequestBuilder create(String path) {
        return NetworkManager.get(ApiUrls.url(path));
    }
}
