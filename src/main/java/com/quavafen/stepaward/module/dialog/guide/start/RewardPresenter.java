/*
 * Once start is called, asks UserApi for the user info and passes a successful result to the view.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.content.Context;

import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import unnamed.UserApi;

/**
 * Fetches the user's coins for the guided-reward page.
 */
public class RewardPresenter {

    private final RewardView view;

    public RewardPresenter(Context context, RewardView view) {
        this.view = view;
    }

    public void start() {
        UserApi.getUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                view.onUserInfoLoaded(userInfo);
            }

            // On failure the view gets no call: no error is shown and nothing is retried.
            @Override
            public void onFailure(String code, String message) {
            }
        });
    }
}
