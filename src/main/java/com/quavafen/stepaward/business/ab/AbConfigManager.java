/*
 * Sends the exit-dialog config request from the constructor, so it goes out once, when the class
 * first creates its instance. The answer lands in a volatile field that the getters read from any
 * thread.
 */
package com.quavafen.stepaward.business.ab;

import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;

import unnamed.UserApi;

/**
 * The exit dialog's A/B config, fetched from the server when first asked for; until it has come, the
 * dialog holds no activity.
 */
public class AbConfigManager {

    private static final AbConfigManager instance = new AbConfigManager();
    private volatile ExitDialogConfigBean config;

    private AbConfigManager() {
        NetworkManager.get(ApiUrls.url("ab/exit-dialog"))
                .addParam("device_id", UserApi.deviceId())
                .enqueue(new IResponse<ExitDialogConfigBean>() {
            @Override
            public void onSuccess(ExitDialogConfigBean data) {
                config = data;
            }

            // A failed fetch leaves config null and nothing asks again, so isRetainEnabled stays
            // false for the life of the process.
            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    public static AbConfigManager getInstance() {
        return instance;
    }

    public boolean isRetainEnabled() {
        return config != null && config.isRetainEnabled() && config.getRetainActivitiesConfig() != null;
    }

    /**
     * Precondition: call only after isRetainEnabled has returned true, which proves that config
     * and its retain config are non-null.
     */
    public ExitDialogConfigBean.RetainActivitiesConfigBean getRetainConfig() {
        return config.getRetainActivitiesConfig();
    }
}
