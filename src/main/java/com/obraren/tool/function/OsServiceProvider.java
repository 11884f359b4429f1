/*
 * Implements OsService as an ARouter provider at a fixed route, so other modules can reach it by
 * path rather than by class. Most calls forward to static methods of ComponentFacade:
 * registerCallbacks passes the Application to setupApplication, and setOAEnabled and isInitialized
 * delegate directly.
 */
package com.obraren.tool.function;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.ComponentFacade;
import unnamed.OsService;

@Route(path = "/tooloutside/provider/osService")
public class OsServiceProvider implements OsService {

    @Override
    public boolean isInitialized() {
        return ComponentFacade.isInitialized();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void registerCallbacks(Application application) {
        ComponentFacade.setupApplication(application);
    }

    /**
     * @param oaEnabled 是否开启oa服务
     */
    @Override
    public void setOAEnabled(boolean oaEnabled) {
        ComponentFacade.setOAEnabled(oaEnabled);
    }

    @Override
    public void init(Application application, String adUrl, String statsUrl, String botToken,
                     boolean releaseEnabled, String lastChannel) {
        // The logcat switch is set before init runs, and the same releaseEnabled flag is passed on
        // to init.
        ComponentFacade.setLogcatEnabled(releaseEnabled);
        ComponentFacade.init(application, adUrl, statsUrl, null, releaseEnabled, lastChannel);
    }
}
