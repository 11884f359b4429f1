/*
 * Declares the outside-app component that modules reach through ARouter: whether it is
 * initialized, callbacks on the application, an OA switch, and init with addresses, a token, a
 * release switch and a channel.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The outside-app component, found through ARouter.
 */
public interface OsService extends IProvider {

    boolean isInitialized();

    void registerCallbacks(Application application);

    void setOAEnabled(boolean oaEnabled);

    void init(Application application, String adUrl, String statsUrl, String botToken,
              boolean releaseEnabled, String lastChannel);
}
