/*
 * Callbacks the Mine tab's presenter calls to show user data and withdrawal settings, and the
 * outcomes of a withdrawal attempt: failure, a limit reached, a short balance or a network error.
 */
package com.quavafen.stepaward.module.mine.view;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.view.IBaseView;

/**
 * The Mine tab as its presenter drives it.
 */
public interface MineView extends IBaseView {

    void updateUserInfo(UserInfo userInfo);

    void updateWithdrawConfig(WithdrawConfig withdrawConfig);

    void withdrawFail(String errorTitle, String errorMessage);

    void withdrawExceedLimit(float num, int taskCount, int maxCount);

    void commonNetworkFail(String errorMsg);

    void balanceNotEnough(String title, String message);

    void showFloatJinDouView();
}
