package com.quavafen.stepaward.business.utils;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import unnamed.UserCache;

/**
 * Whether the user is signed in, as the last user info from the server says.
 */
public class LoginUtils {

    public static boolean isLoggedIn() {
        UserInfo userInfo = UserCache.getUserInfo();
        return userInfo != null && userInfo.isLogin();
    }
}
