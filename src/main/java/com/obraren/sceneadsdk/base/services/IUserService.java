package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;

/**
 * The signed-in user, where a user module is there.
 */
public interface IUserService {

    WxUserLoginResult getWxUserInfo();
}
