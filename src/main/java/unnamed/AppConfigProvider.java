/*
 * Declares the host app's settings, which the tool SDK looks up through ARouter as an IProvider.
 * They cover identity values such as product id, channel, version and keys, switches such as the
 * net and debug modes, and the activity and plugin classes that the SDK is handed.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import net.keep.NotificationConfig;

/**
 * The host app's configuration, as the tool SDK reads it through ARouter.
 */
public interface AppConfigProvider extends IProvider {

    /**
     * Returns the mode as an int code rather than a boolean; the implementation decides which
     * values it can take.
     */
    int getNetMode();

    String getOaid();

    String getPrdId();

    boolean isDisableAndroidId();

    String getChannel();

    String getVersionName();

    String getDeviceModel();

    /**
     * Also an int code, like getNetMode, not a plain on/off switch.
     */
    int getDebugMode();

    int getAppId();

    int getMinVersion();

    String getAppKey();

    String getImei();

    String getBrand();

    String getChannelCode();

    String getAppName();

    NotificationConfig getNotificationConfig();

    String getUserId();

    List<Class<?>> getPluginClasses();

    Class<?> getMainActivityClass();

    int getVersionCode();

    String getPackageName();

    String getSplashId();

    String getAppSecret();

    String getSdkVersion();

    String getServerUrl();

    String getEnvironment();

    String getStatId();

    String getCdid();

    Class<?> getLoginActivityClass();

    String getUmengKey();

    String getAdPlatformKey();

    /**
     * The app's identity (product, channel, version), signed for the server.
     */
    String getSignedParams();
}
