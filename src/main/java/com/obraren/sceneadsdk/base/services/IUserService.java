package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * The signed-in user, where a user module is there.
 */
public interface IUserService {

    WxUserLoginResult getWxUserInfo();

    /** When the user registered, in milliseconds. */
    long getUserInfoCTime();

    /** Grants the user's first coin of the JDD activity, at the position and scene of the path. */
    void addJddFirstCoin(SceneAdPath path);
}
