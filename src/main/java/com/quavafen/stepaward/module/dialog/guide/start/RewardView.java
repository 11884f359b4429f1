package com.quavafen.stepaward.module.dialog.guide.start;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/**
 * The guided-reward page as its presenter drives it.
 */
public interface RewardView {

    void finishWatchAd();

    void onUserInfoLoaded(UserInfo userInfo);
}
