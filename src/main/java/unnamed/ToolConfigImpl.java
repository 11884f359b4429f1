/*
 * Supplies app configuration through a routed service: the route annotation exposes it under a
 * path. Each getter reads from BucketManager settings, from SceneAdSdk, or returns a fixed value.
 * Nothing is cached, so every call reflects the current settings. getSignedParams builds a JSON
 * object from several of these getters plus a device id and returns the SDK's signed form of its
 * JSON text.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.ToolConfig;
import com.obraren.tool.bucket.BucketManager;
import com.zensaza.app.SecureStrings;

import java.util.List;

import net.keep.NotificationConfig;

@Route(path = "/toolconfig/config")
public class ToolConfigImpl implements AppConfigProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public int getNetMode() {
        return BucketManager.getSettings().getNetMode();
    }

    @Override
    public String getOaid() {
        // The OAID comes from the SDK's device identifier info; when the SDK has none, an empty
        // string is returned instead of null.
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        if (mdidInfo != null) {
            return mdidInfo.getOaid();
        } else {
            return "";
        }
    }

    @Override
    public String getPrdId() {
        return BucketManager.getSettings().getPrdId();
    }

    @Override
    public boolean isDisableAndroidId() {
        return SceneAdSdk.isDisableAndroidId();
    }

    @Override
    public String getChannel() {
        return BucketManager.getSettings().getChannel();
    }

    @Override
    public String getVersionName() {
        return BucketManager.getSettings().getVersionName();
    }

    @Override
    public String getDeviceModel() {
        // Returns a decoded constant and does not read the device.
        return SecureStrings.decodeString("");
    }

    @Override
    public int getDebugMode() {
        // Fixed at 0, whatever the settings say.
        return 0;
    }

    @Override
    public int getAppId() {
        // Fixed in code, like the minimum version below, and not read from settings.
        return 328;
    }

    @Override
    public int getMinVersion() {
        return 636;
    }

    @Override
    public String getAppKey() {
        return BucketManager.getSettings().getAppKey();
    }

    @Override
    public String getImei() {
        return BucketManager.getSettings().getImei();
    }

    @Override
    public String getBrand() {
        // Like getDeviceModel, returns a decoded constant and does not read the device.
        return SecureStrings.decodeString("");
    }

    @Override
    public String getChannelCode() {
        return BucketManager.getSettings().getChannelCode();
    }

    @Override
    public String getAppName() {
        return BucketManager.getSettings().getAppName();
    }

    @Override
    public NotificationConfig getNotificationConfig() {
        return BucketManager.getSettings().getNotificationConfig();
    }

    @Override
    public String getUserId() {
        return BucketManager.getSettings().getUserId();
    }

    @Override
    public List<Class<?>> getPluginClasses() {
        return BucketManager.getSettings().getClassList();
    }

    @Override
    public Class<?> getMainActivityClass() {
        return BucketManager.getSettings().getTargetClass();
    }

    @Override
    public int getVersionCode() {
        // Read from BucketManager directly, not from its settings object.
        return BucketManager.getVersionCode();
    }

    @Override
    public String getPackageName() {
        // Taken from the application object that BucketManager holds.
        return BucketManager.getApplication().getPackageName();
    }

    @Override
    public String getSplashId() {
        return BucketManager.getSettings().getSplashId();
    }

    @Override
    public String getAppSecret() {
        return BucketManager.getSettings().getSecret();
    }

    @Override
    public String getSdkVersion() {
        // The ToolConfig.VERSION_NAME constant, not a settings value.
        return ToolConfig.VERSION_NAME;
    }

    @Override
    public String getServerUrl() {
        return BucketManager.getSettings().getServerUrl();
    }

    @Override
    public String getEnvironment() {
        return BucketManager.getSettings().getEnvironment();
    }

    @Override
    public String getStatId() {
        return BucketManager.getSettings().getStatId();
    }

    @Override
    public String getCdid() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        // Same null handling as getOaid: no identifier info gives an empty string.
        if (mdidInfo != null) {
            return mdidInfo.getCdid();
        } else {
            return "";
        }
    }

    @Override
    public Class<?> getLoginActivityClass() {
        return BucketManager.getSettings().getLoginActivityClass();
    }

    @Override
    public String getUmengKey() {
        return BucketManager.getSettings().getUmengKey();
    }

    @Override
    public String getAdPlatformKey() {
        return BucketManager.getSettings().getAdPlatformKey();
    }

    @Override
    public String getSignedParams() {
        // Keys are fixed snake_case names; version_code goes in as a number and the other values
        // as strings.
        JSONObject params = new JSONObject();
        params.put("prdid", getPrdId());
        params.put("channel", getChannel());
        params.put("version_name", getVersionName());
        params.put("version_code", getVersionCode());
        // The device id is worked out from the application context on each call.
        params.put("device_id", DeviceIdUtils.getDeviceId(BucketManager.getApplication()));
        // The JSON text, not the object, is passed for signing, so the signature covers exactly
        // this serialization.
        return SceneAdSdk.signRequestBody(params.toJSONString());
    }
}
