package com.obraren.tool.network;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The signed-in user's access token, kept in the tool SDK's preferences.
 */
public class NetworkConfig {

    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static String getAccessToken() {
        return PrefsUtils.getString(KEY_ACCESS_TOKEN, "");
    }
}
